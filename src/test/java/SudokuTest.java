/*
 * Builds a grid, marks 30 cells as given, then checks that every row, column and 3x3 block holds 1
 * to 9 exactly once, and that 30 cells are flagged as given.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class SudokuTest
{
	@Test
	void grilleCompleteEtNumerosDonnes()
	{
		Sudoku s = new Sudoku();
		s.Sudoku();
		s.ChoisirNumerosDonnes(30);
		int[][] g = s.GetGrille();
		for (int i = 0; i <= 8; i++)
		{
			Set<Integer> ligne = new HashSet<>(), colonne = new HashSet<>(), bloc = new HashSet<>();
			for (int j = 0; j <= 8; j++)
			{
				ligne.add(g[i][j]);
				colonne.add(g[j][i]);
				// Block i is read row by row: for i=4, j=5 this gives g[4][5], inside rows 3-5 and
				// columns 3-5.
				bloc.add(g[3 * (i / 3) + j / 3][3 * (i % 3) + j % 3]);
			}
			assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9), ligne);
			// Once the row equals {1..9}, comparing the column and block to it checks them against
			// the same set.
			assertEquals(ligne, colonne);
			assertEquals(ligne, bloc);
		}
		int donnes = 0;
		for (boolean[] rangee : s.GetStatut())
			for (boolean b : rangee)
				if (b)
					donnes++;
		assertEquals(30, donnes);
		assertTrue(s.GetEstPossible());
	}
}
