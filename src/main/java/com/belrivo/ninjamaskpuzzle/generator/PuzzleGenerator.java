/*
 * Builds puzzles for the given parameters: it hands a PuzzleSetup made from the context and
 * parameters to a new PuzzleManager, runs the manager's steps, and returns the manager's puzzles.
 */
package com.belrivo.ninjamaskpuzzle.generator;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.puzzle.PuzzleManager;
import com.belrivo.ninjamaskpuzzle.puzzle.PuzzleSetup;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

public class PuzzleGenerator {
	public static List<Puzzle> generate(final Context context, final Parameters parameters) {
		final PuzzleManager manager = new PuzzleManager();
		manager.setSetup(new PuzzleSetup(context, parameters));
		manager.runSteps();

		return manager.getPuzzles();
	}
}
