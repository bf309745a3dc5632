/*
 * Holds the game's fixed strings: story lines, dialog prompts, credit pages and pools of random
 * chatter. Two lookups pick a pool by level number and return null when that level has none.
 */
package fenvafen.shadowess.client.ui;

import fenvafen.shadowess.GameConstants;

public class Texts
{
	public static final String Story1_1 = "This story begins in a cold void that either had been filled with darkness or deliberately emptied of light.\n\nNobody seems to know and maybe it's unimportant.";
	public static final String Story1_2 = "Hold a finger down anywhere and gently move it around.\n\nShe will copy what you do.";
	public static final String Story11 = "Who am I?\nWhere am I?\nWhere am I going?\n\nWhat is the meaning of it all?";
	public static final String Story21 = "20 rooms and I still had no idea of who I was and why I was here.";
	public static final String Story31 = "Many rooms had past and things got tougher and the drones more aggressive. I was getting tired.";
	public static String Story26 = "Double tap to throw pebbles.";
	public static final String Story100_1 = "At only 40 rooms this story ends in a cold void that either had been filled with darkness or deliberately emptied of light.\n\nNobody seems to know and it's unimportant.";
	public static final String Story100_2 = "The end";
	public static final String Rate = "If you like the game you can support me by rating it!";
	public static final String Buy = "Do you want to purchase the full game and unlock all 40 levels?";
	public static final String Testers1 = "Tester Group One\nTester Group Two\n-\nTester 01\nTester 02\nTester 03\nTester 04\nTester 05\nTester 06\nTester 07\nTester 08\nTester 09\nTester 10\nTester 11\nTester 12\nTester 13\nTester 14\nTester 15\nTester 16";
	public static final String Testers2 = "Tester 17\nTester 18\nTester 19\nTester 20\nTester 21\nTester 22\nTester 23\nTester 24\nTester 25\nTester 26\nTester 27\nTester 28\nTester 29\nTester 30\nTester 31\nTester 32\nTester 33\nTester 34\nTester 35\nTester 36\nTester 37\n";
	public static final String[] Bumps = new String[]{"Oops", "Clumpsy me", "Darn", "oh oh", "oopsi", "oh no", "ouch", "hmpff", "oh dear", "ssshh"};
	public static final String[] Touch1 = new String[]{"Put your finger anywhere.", "Try to keep finger distance.", "Put your finger so you see me.", "Hold your finger anywhere.", "It's easier if you can see me."};
	public static final String[] TouchGeneral = new String[]{"That tickles.", "hihi", "Stop it!", "Don't poke me.", "What?", "Shadows.", "42"};
	public static final String[] Coin1 = new String[]{"Yes! Draw the path!", "Oh movement!", "Excellent!"};
	/**
	 * Each element is one credits page. The first page takes the version from GameConstants, and
	 * the two tester pages embed Testers1 and Testers2.
	 */
	public static final String[] Credits = new String[] {
		"Shadowess " + GameConstants.Version, "- Credits -", "Game & code by\n\n@example_dev", "3rd party\n\nLibGdx - it's great",

		"Sounds from freesound.org\n\n\nsoundmaker01\nsoundmaker02\nsoundmaker03\nsoundmaker04\nsoundmaker05\nsoundmaker06\nsoundmaker07\nsoundmaker08\nsoundmaker09\nsoundmaker10\nsoundmaker11\nsoundmaker12\nsoundmaker13",
		"Testers\n\n" + Testers1,
		"Testers\n\n" + Testers2,

		"gamestudio.example 2014"};
	
	/**
	 * Returns the coin lines only for level 1. Every other level gets null, so callers must check
	 * for null before using the result.
	 */
	public static String[] getCoinTexts(int levelNo)
	{
		if (levelNo == 1)
			return Coin1;
		else
			return null;
	}
	
	/**
	 * Level 1 always gets its touch hints. Any other level gets the general pool with a 1% chance
	 * per call (Math.random() below 0.01) and null otherwise, so callers must handle null.
	 */
	public static String[] getTouchTexts(int levelNo)
	{
		if (levelNo == 1)
			return Texts.Touch1;
		
		if (Math.random() < 0.01)
			return Texts.TouchGeneral;
		
		return null;
	}
}
