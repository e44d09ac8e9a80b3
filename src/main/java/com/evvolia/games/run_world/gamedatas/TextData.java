/*
 * Holds the game's fixed display texts as public static arrays, indexed by map, partner, mission,
 * popup number, help page or trophy. MISSION_TEXTS is indexed [map][mission], five by five. Its
 * texts match the distances MapManager checks: mission i of map m needs 100 × (i + 1) + 200 × m
 * metres. POPUP_TEXTS keeps empty strings at numbers that have no text, and one entry carries a %s
 * placeholder for a ring price.
 */
package com.evvolia.games.run_world.gamedatas;

// Plain English texts of the game.
public class TextData {
	public static final String MAP_NAMES[] = {"Green Field", "Sand Dunes", "Snow Hills", "Lava Cave", "Sky Road"};
	public static final String PARTNER_NAMES[] = {"Chick", "Parrot", "Penguin", "Phoenix", "Eagle"};
	public static final String MISSION_TEXTS[][] = {
		{"Run 100 m.", "Run 200 m.", "Run 300 m.", "Run 400 m.", "Run 500 m."},
		{"Run 300 m.", "Run 400 m.", "Run 500 m.", "Run 600 m.", "Run 700 m."},
		{"Run 500 m.", "Run 600 m.", "Run 700 m.", "Run 800 m.", "Run 900 m."},
		{"Run 700 m.", "Run 800 m.", "Run 900 m.", "Run 1000 m.", "Run 1100 m."},
		{"Run 900 m.", "Run 1000 m.", "Run 1100 m.", "Run 1200 m.", "Run 1300 m."}};
	public static final String WORLDMAP_TEXT_LOCK_MISSIONS[] = {"This map is locked.", "A ticket opens this map for one run."};
	/**
	 * Each suffix starts with a space so that it reads on after a name.
	 */
	public static final String WORLDMAP_TEXT_UNLOCK_CASES[] = {" all cleared", " hatched"};
	public static final String POPUP_TEXTS[] = {"", "Quit the game?", "The purchase was not completed.", "", "",
		"Not enough rings. Buy rings?", "", "", "", "No tickets left. Buy a ticket pack?", "Use a ticket?", "", "",
		"Go to the partner store?", "", "A ticket is already in use.", "Hatch the egg for %sR?", "", "Go premium: no ads?"};
	public static final String HELP_PAGES[] = {
		"The runner runs by itself. Touch to jump over blocks and collect rings. A block ends the run.",
		"Each map has five missions. Clear a map and hatch its partner to open the next one. A ticket opens a locked map for one run.",
		"A run gives hatch points to the next map's egg. Rings can hatch an egg at once."};
	/**
	 * The names follow the order of Runner's TROPHY_GOALS {10, 1000, 5000, 1000}: runs, rings in
	 * all, metres in all and best metres.
	 */
	public static final String TROPHY_NAMES[] = {"10 runs", "1000 rings collected", "5000 m in all", "Best run 1000 m"};
}
