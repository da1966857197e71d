/*
 * Drives a full Game activity under Robolectric on a 640 by 360 landscape screen, reaching it
 * through the menu's new game entry. Helpers fake touch drags between views, advance the main
 * looper so the computer's delayed turn runs, and overwrite the hands, pile and deck with chosen
 * cards, each encoded as suit * 100 + value. Each test first lets any opening computer turn
 * finish, then arranges the cards so the outcome is fixed, and checks the card lists and the turn
 * and score texts. Private counters such as turns and the scores are set by reflection to skip
 * ahead in a round.
 */
package com.dalsania.ChinchonFree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameTest {

	// Opens Game as the main menu's new game does. When the computer starts, it plays after 2 s.
	static Game startGame() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.start).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
		// Runs only the posted tasks that are already due, so a computer turn still waits for its
		// 2 s delay.
		idle();
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void computerTurn() {
		// Moves the looper clock forward 2 s and runs what falls due, so a computer turn that has
		// been scheduled completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void touch(View v, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(event);
		// The obtained event has down time, event time and meta state 0, and is returned to the
		// pool once the view has handled it.
		event.recycle();
	}

	static void drag(View from, float x, float y) {
		// Every drag presses at (1, 1) inside the source view, then moves and releases at the
		// target point, and idles so that work posted by the drop runs.
		touch(from, MotionEvent.ACTION_DOWN, 1, 1);
		touch(from, MotionEvent.ACTION_MOVE, x, y);
		touch(from, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	static void drag(View from, View to) {
		int[] at = new int[2];
		// The move and up events carry the target's centre in window coordinates.
		to.getLocationInWindow(at);
		drag(from, at[0] + to.getWidth() / 2f, at[1] + to.getHeight() / 2f);
	}

	static View handCard(Game game, int i) {
		return ((LinearLayout) game.findViewById(R.id.layoutUserCards)).getChildAt(i);
	}

	// Takes the deck's top card onto the first card of the hand, then discards it on the pile.
	static void takeAndDiscard(Game game) {
		drag(game.findViewById(R.id.bank), handCard(game, 0));
		drag(handCard(game, 0), game.findViewById(R.id.hole));
	}

	// Gives the hands and the pile's top card, the rest of the cards shuffled in the deck.
	static void arrange(Game game, List<Integer> user, List<Integer> enemy, int pileTop) {
		// The lists are cleared and refilled in place, so Game keeps the same list objects.
		game.userCards.clear();
		game.userCards.addAll(user);
		game.enemyCards.clear();
		game.enemyCards.addAll(enemy);
		game.pozo.clear();
		game.pozo.add(pileTop);
		game.baraja.clear();
		// Builds all 48 cards, suits 1 to 4 and values 1 to 12, and leaves out the dealt ones. Two
		// seven-card hands and one pile card leave 33 in the deck.
		for (int suit = 1; suit <= 4; suit++) {
			for (int value = 1; value <= 12; value++) {
				int card = suit * 100 + value;
				if (!user.contains(card) && !enemy.contains(card) && card != pileTop) {
					game.baraja.add(card);
				}
			}
		}
		Collections.shuffle(game.baraja);
	}

	static void set(Game game, String field, int value) throws Exception {
		// getDeclaredField finds only fields declared in Game itself, and setAccessible lets a
		// private int field be written.
		Field f = Game.class.getDeclaredField(field);
		f.setAccessible(true);
		f.setInt(game, value);
	}

	static String text(Game game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static String score(Game game, int stringId, int score) {
		// The string resource holds the placeholder SCORE, which is replaced by the number.
		return game.getString(stringId).replace("SCORE", String.valueOf(score));
	}

	// No card of the hand is in a set or a run: 57 points.
	static final List<Integer> LOOSE = asList(106, 208, 310, 412, 111, 203, 407);
	/**
	 * The seven values all differ and no two cards of a suit are neighbours, so HAND holds neither
	 * a set nor a run.
	 */
	static final List<Integer> HAND = asList(101, 204, 306, 408, 109, 210, 312);

	@Test
	public void playerTakesReordersDiscardsThenTheComputerPlays() {
		Game game = startGame();
		// Lets an opening computer turn end, so the checks below start on the player's turn.
		computerTurn();
		LinearLayout enemyHand = game.findViewById(R.id.layoutEnemyCards);
		View hole = game.findViewById(R.id.hole);
		View bank = game.findViewById(R.id.bank);
		assertEquals(7, ((LinearLayout) game.findViewById(R.id.layoutUserCards)).getChildCount());
		assertEquals(7, enemyHand.getChildCount());
		assertNotNull(((ImageView) hole).getDrawable());
		assertNotNull(((ImageView) bank).getDrawable());
		assertEquals(game.getString(R.string.playerTurn), text(game, R.id.txtTurns));
		// Hands that can't cut in the turns played here.
		arrange(game, HAND, LOOSE, 409);
		// Sizes before any move, used to show that the refused drags change nothing.
		int deck = game.baraja.size();
		int pile = game.pozo.size();

		// A discard with seven cards is refused, a card dropped outside the hand is not taken.
		drag(handCard(game, 0), hole);
		drag(bank, game.findViewById(R.id.gameTitle));
		assertEquals(7, game.userCards.size());
		assertEquals(pile, game.pozo.size());
		assertEquals(deck, game.baraja.size());

		int taken = game.baraja.get(0);
		// Dropping on the fourth card inserts the taken card at index 3.
		drag(bank, handCard(game, 3));
		assertEquals(taken, (int) game.userCards.get(3));
		assertEquals(deck - 1, game.baraja.size());

		// No card is taken while holding eight.
		drag(hole, handCard(game, 0));
		assertEquals(8, game.userCards.size());
		assertEquals(pile, game.pozo.size());

		int first = game.userCards.get(0);
		// Dropping a hand card onto another moves it to that index, so the first card ends at 7.
		drag(handCard(game, 0), handCard(game, 7));
		assertEquals(first, (int) game.userCards.get(7));

		drag(handCard(game, 7), hole);
		assertEquals(7, game.userCards.size());
		assertEquals(first, (int) game.pozo.get(game.pozo.size() - 1));
		assertEquals(game.getString(R.string.enemyTurn), text(game, R.id.txtTurns));

		// Nothing moves during the computer's turn.
		drag(bank, handCard(game, 0));
		assertEquals(7, game.userCards.size());

		computerTurn();
		assertEquals(game.getString(R.string.playerTurn), text(game, R.id.txtTurns));
		assertEquals(7, game.enemyCards.size());
		// 48 cards minus two hands of seven leaves 34 between deck and pile.
		assertEquals(34, game.baraja.size() + game.pozo.size());
	}

	@Test
	public void aHandAllInSetsAndRunsCutsFromTheThirdTurnAndScoresTheLoser() throws Exception {
		Game game = startGame();
		// Remembered because the next round is started by the other player.
		boolean computerStarted = text(game, R.id.txtTurns).equals(game.getString(R.string.enemyTurn));
		computerTurn();
		// 101 to 104 is a run and 205, 305 and 405 are a set, so every card combines.
		arrange(game, asList(101, 102, 103, 104, 205, 305, 405), LOOSE, 409);

		// This turn ends without a cut, even though the hand combines fully.
		takeAndDiscard(game);
		assertEquals(game.getString(R.string.enemyTurn), text(game, R.id.txtTurns));
		computerTurn();

		// The computer's turn changed its hand, so LOOSE is put back to make the loser's points
		// 57.
		game.enemyCards.clear();
		game.enemyCards.addAll(LOOSE);
		set(game, "playerScore", 30);
		// The test expects the cut to bring the player's score from 30 down to 20.
		takeAndDiscard(game);
		assertEquals(game.getString(R.string.playerCut), text(game, R.id.txtTurns));
		assertEquals(score(game, R.string.scoreEnemy, 57), text(game, R.id.scoreEnemy));
		assertEquals(score(game, R.string.scorePlayer, 20), text(game, R.id.scoreOwn));

		// A touch deals the next round, started by the other player.
		touch(game.findViewById(R.id.hole), MotionEvent.ACTION_DOWN, 1, 1);
		idle();
		assertEquals(game.getString(computerStarted ? R.string.playerTurn : R.string.enemyTurn), text(game, R.id.txtTurns));
		assertEquals(7, game.userCards.size());
		// 48 minus 7, 7 and 1 leaves 33 in the deck.
		assertEquals(33, game.baraja.size());
		assertEquals(1, game.pozo.size());
	}

	@Test
	public void theComputerTakesFromThePileWhenItFitsAndCuts() throws Exception {
		Game game = startGame();
		computerTurn();
		// The computer holds 101, 102 and 104, the set 205, 305 and 405, and a loose 310, so 103
		// is its missing card.
		arrange(game, asList(103, 106, 208, 409, 111, 212, 307), asList(101, 102, 104, 205, 305, 405, 310), 412);
		set(game, "turns", 2);

		// The pile's card dropped beside the cards goes to the end of the hand.
		int[] at = new int[2];
		handCard(game, 1).getLocationInWindow(at);
		// The point lies 2 px left of the second card, so the pile's 412 is appended at index 7.
		drag(game.findViewById(R.id.hole), at[0] - 2, at[1] + 10);
		assertEquals(412, (int) game.userCards.get(7));
		// The card 103 is dropped on the deck. The test then expects it in the computer's hand, so
		// this drop counts as the discard.
		drag(handCard(game, game.userCards.indexOf(103)), game.findViewById(R.id.bank));

		computerTurn();
		assertTrue(game.enemyCards.contains(103));
		assertEquals(game.getString(R.string.enemyCut), text(game, R.id.txtTurns));
		// The player's remaining cards 106, 208, 409, 111, 212, 307 and 412 score 6 + 8 + 9 + 11 +
		// 12 + 7 + 12 = 65.
		assertEquals(score(game, R.string.scorePlayer, 6 + 8 + 9 + 11 + 12 + 7 + 12), text(game, R.id.scoreOwn));
	}

	@Test
	public void onlyTheCuttersSevenCardRunEndsTheGame() throws Exception {
		Game game = startGame();
		computerTurn();
		// The loser's seven-card run scores nothing and ends nothing.
		arrange(game, asList(201, 202, 203, 204, 206, 306, 406), asList(101, 102, 103, 104, 105, 106, 107), 409);
		set(game, "turns", 2);
		// The player's run 201 to 204 and set 206, 306 and 406 make the cut, and the computer's
		// seven-card run scores 0.
		takeAndDiscard(game);
		assertEquals(game.getString(R.string.playerCut), text(game, R.id.txtTurns));
		assertEquals(score(game, R.string.scoreEnemy, 0), text(game, R.id.scoreEnemy));

		touch(game.findViewById(R.id.hole), MotionEvent.ACTION_DOWN, 1, 1);
		idle();
		computerTurn();
		// Now the player holds the seven-card run, which the test expects to end the game at once.
		arrange(game, asList(101, 102, 103, 104, 105, 106, 107), LOOSE, 409);
		set(game, "turns", 2);
		takeAndDiscard(game);
		assertEquals(game.getString(R.string.playerWon), text(game, R.id.txtTurns));
		// The test expects the loser's score text to read 101.
		assertEquals(score(game, R.string.scoreEnemy, 101), text(game, R.id.scoreEnemy));
	}

	@Test
	public void theComputerDiscardsWhenAllEightCardsCombineBeforeItMayCut() throws Exception {
		Game game = startGame();
		computerTurn();
		// The computer starts with every card in a run or a set, and turns is 0 so it may not cut
		// yet.
		arrange(game, asList(105, 208, 310, 412, 111, 203, 407), asList(101, 102, 103, 104, 205, 305, 405), 409);
		set(game, "turns", 0);
		drag(game.findViewById(R.id.bank), handCard(game, 0));
		// The discarded 105 would extend the computer's run of 101 to 104.
		drag(handCard(game, game.userCards.indexOf(105)), game.findViewById(R.id.hole));
		computerTurn();
		assertEquals(game.getString(R.string.playerTurn), text(game, R.id.txtTurns));
		// The turn passes back to the player with the computer at seven cards, so it discarded
		// rather than cut.
		assertEquals(7, game.enemyCards.size());
	}

	@Test
	public void theGameEndsPast100AndAPlayerWinIsStored() throws Exception {
		Game game = startGame();
		computerTurn();
		arrange(game, asList(101, 102, 103, 104, 205, 305, 405), LOOSE, 409);
		set(game, "turns", 2);
		set(game, "enemyScore", 95);
		// The computer starts at 95, and LOOSE adds 57 to make 152, past 100.
		takeAndDiscard(game);
		assertEquals(game.getString(R.string.playerWon), text(game, R.id.txtTurns));

		// The game is over: a touch deals no new round.
		touch(game.findViewById(R.id.hole), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(game.getString(R.string.playerWon), text(game, R.id.txtTurns));

		DataHelper dh = new DataHelper(game);
		dh.openToRead();
		List<String> scores = dh.getScores();
		dh.close();
		// One row is stored, and it ends with the loser's total of 152.
		assertEquals(1, scores.size());
		assertTrue(scores.get(0).endsWith(" - 152"));
	}

	@Test
	public void theDeckIsRefilledFromThePileWhenItRunsOut() {
		Game game = startGame();
		computerTurn();
		arrange(game, HAND, LOOSE, 409);
		// Moves every deck card except the top one to the bottom of the pile, keeping 409 on top:
		// the deck has 1 card and the pile 33.
		while (game.baraja.size() > 1) {
			game.pozo.add(0, game.baraja.remove(1));
		}
		// Taking the last card empties the deck.
		drag(game.findViewById(R.id.bank), handCard(game, 0));
		assertEquals(0, game.baraja.size());
		drag(handCard(game, 0), game.findViewById(R.id.hole));
		// The discard refills the deck with all 34 pile cards and leaves the pile empty.
		assertEquals(34, game.baraja.size());
		assertEquals(0, game.pozo.size());

		computerTurn();
		// The computer's turn takes one card from the deck and leaves one on the pile.
		assertEquals(33, game.baraja.size());
		assertEquals(1, game.pozo.size());
	}
}
