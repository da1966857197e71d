package com.dalsania.ChinchonFree;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int basto1=0x7f020001;
        public static final int basto10=0x7f020002;
        public static final int basto11=0x7f020003;
        public static final int basto12=0x7f020004;
        public static final int basto2=0x7f020005;
        public static final int basto3=0x7f020006;
        public static final int basto4=0x7f020007;
        public static final int basto5=0x7f020008;
        public static final int basto6=0x7f020009;
        public static final int basto7=0x7f02000a;
        public static final int basto8=0x7f02000b;
        public static final int basto9=0x7f02000c;
        public static final int copa1=0x7f02000d;
        public static final int copa10=0x7f02000e;
        public static final int copa11=0x7f02000f;
        public static final int copa12=0x7f020010;
        public static final int copa2=0x7f020011;
        public static final int copa3=0x7f020012;
        public static final int copa4=0x7f020013;
        public static final int copa5=0x7f020014;
        public static final int copa6=0x7f020015;
        public static final int copa7=0x7f020016;
        public static final int copa8=0x7f020017;
        public static final int copa9=0x7f020018;
        public static final int espada1=0x7f020019;
        public static final int espada10=0x7f02001a;
        public static final int espada11=0x7f02001b;
        public static final int espada12=0x7f02001c;
        public static final int espada2=0x7f02001d;
        public static final int espada3=0x7f02001e;
        public static final int espada4=0x7f02001f;
        public static final int espada5=0x7f020020;
        public static final int espada6=0x7f020021;
        public static final int espada7=0x7f020022;
        public static final int espada8=0x7f020023;
        public static final int espada9=0x7f020024;
        public static final int icon=0x7f020025;
        public static final int menuback=0x7f020026;
        public static final int oro1=0x7f020027;
        public static final int oro10=0x7f020028;
        public static final int oro11=0x7f020029;
        public static final int oro12=0x7f02002a;
        public static final int oro2=0x7f02002b;
        public static final int oro3=0x7f02002c;
        public static final int oro4=0x7f02002d;
        public static final int oro5=0x7f02002e;
        public static final int oro6=0x7f02002f;
        public static final int oro7=0x7f020030;
        public static final int oro8=0x7f020031;
        public static final int oro9=0x7f020032;
        public static final int panio=0x7f020033;
        public static final int reverso=0x7f020034;
        public static final int reversoenemy=0x7f020035;
        public static final int tilegreen=0x7f020036;
        public static final int vacio=0x7f020037;
    }
    public static final class id {
        public static final int ContenedorGame=0x7f080000;
        public static final int ContenedorHigh=0x7f080010;
        public static final int ContenedorMain=0x7f080018;
        public static final int about=0x7f08001c;
        public static final int back=0x7f080024;
        public static final int bank=0x7f08000c;
        public static final int card1e=0x7f080003;
        public static final int card2e=0x7f080004;
        public static final int card3e=0x7f080005;
        public static final int card4e=0x7f080006;
        public static final int card5e=0x7f080007;
        public static final int card6e=0x7f080008;
        public static final int card7e=0x7f080009;
        public static final int exit=0x7f08001d;
        public static final int exitHigh=0x7f080017;
        public static final int gameCreator=0x7f08001e;
        public static final int gameTitle=0x7f080001;
        public static final int gameTitleHigh=0x7f080011;
        public static final int graphics=0x7f080023;
        public static final int high1=0x7f080012;
        public static final int high2=0x7f080013;
        public static final int high3=0x7f080014;
        public static final int high4=0x7f080015;
        public static final int high5=0x7f080016;
        public static final int hole=0x7f08000b;
        public static final int layoutEnemyCards=0x7f080002;
        public static final int layoutUserCards=0x7f08000f;
        public static final int music=0x7f080021;
        public static final int openHigh=0x7f08001a;
        public static final int parent=0x7f08001f;
        public static final int scoreEnemy=0x7f08000d;
        public static final int scoreOwn=0x7f08000e;
        public static final int settings=0x7f08001b;
        public static final int sound=0x7f080020;
        public static final int start=0x7f080019;
        public static final int txtTurns=0x7f08000a;
        public static final int vibrate=0x7f080022;
    }
    public static final class layout {
        public static final int game=0x7f030000;
        public static final int highscore=0x7f030001;
        public static final int main=0x7f030002;
        public static final int settings=0x7f030003;
    }
    public static final class raw {
        public static final int desertcity=0x7f040000;
        public static final int homebasegroove=0x7f040001;
        public static final int sonidoraro=0x7f040002;
    }
    public static final class string {
        public static final int aboutButton1=0x7f060009;
        public static final int aboutButton2=0x7f06000a;
        public static final int aboutText=0x7f060008;
        public static final int allow=0x7f060019;
        public static final int app_name=0x7f060000;
        public static final int dont_allow=0x7f06001a;
        public static final int enemyCut=0x7f060006;
        public static final int enemyTurn=0x7f060002;
        public static final int enemyWon=0x7f060004;
        public static final int eula_accept=0x7f06001d;
        public static final int eula_refuse=0x7f06001e;
        public static final int eula_title=0x7f06001c;
        public static final int menuAbout=0x7f06000e;
        public static final int menuBack=0x7f060018;
        public static final int menuExit=0x7f06000f;
        public static final int menuGraphicsHigh=0x7f060017;
        public static final int menuGraphicsLow=0x7f060016;
        public static final int menuHighScores=0x7f06000c;
        public static final int menuMusicOff=0x7f060013;
        public static final int menuMusicOn=0x7f060012;
        public static final int menuNewGame=0x7f06000b;
        public static final int menuSettings=0x7f06000d;
        public static final int menuSoundOff=0x7f060011;
        public static final int menuSoundOn=0x7f060010;
        public static final int menuVibrateOff=0x7f060015;
        public static final int menuVibrateOn=0x7f060014;
        public static final int menuWebsite=0x7f06001b;
        public static final int playerCut=0x7f060005;
        public static final int playerTurn=0x7f060001;
        public static final int playerWon=0x7f060003;
        public static final int points=0x7f060007;
        public static final int restart=0x7f060021;
        public static final int scoreEnemy=0x7f060020;
        public static final int scorePlayer=0x7f06001f;
    }
    public static final class style {
        public static final int HighFont=0x7f050003;
        public static final int MenuFont=0x7f050000;
        public static final int SystemFont=0x7f050001;
        public static final int TitleFont=0x7f050002;
    }
}
