import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Le programme tourne comme chez l'utilisateur : Main dans un dossier qui tient les deux modèles et l'exemple,
// les quatre réponses tapées au clavier.
class SudomathsTest
{
	@TempDir
	Path dossier;

	List<String[]> csv = new ArrayList<>();

	private String lance(String saisie) throws Exception
	{
		// Paths are relative, so the test must run from the project root. Files.copy refuses an
		// existing target, so lance works once per test.
		for (String f : new String[] {"Sudoku_base.tex", "Sudoku_base_corrige.tex", "exemple/exemple.csv", "exemple/exemple.txt"})
		{
			Files.createDirectories(dossier.resolve(f).getParent());
			Files.copy(Path.of(f), dossier.resolve(f));
		}
		// Runs the compiled Main from target/classes in a new JVM. Its working folder is the temp
		// folder, so every file it writes lands there.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", Path.of("target/classes").toAbsolutePath().toString(), "Main")
				.directory(dossier.toFile()).redirectErrorStream(true).redirectOutput(dossier.resolve("sortie").toFile()).start();
		p.getOutputStream().write(saisie.getBytes(UTF_8));
		// Closing stdin gives end of input after the answers.
		p.getOutputStream().close();
		boolean fini = p.waitFor(60, TimeUnit.SECONDS);
		// The process is killed before the assert, so a hung run fails without outliving the test.
		p.destroyForcibly();
		assertTrue(fini);
		return new String(Files.readAllBytes(dossier.resolve("sortie")), UTF_8);
	}

	private String lis(String nom) throws Exception
	{
		return Files.readString(dossier.resolve("exemple").resolve(nom));
	}

	// les lignes de grille écrites par le programme, chacune en 9 cases
	private List<String[]> rangees(String tex)
	{
		List<String[]> r = new ArrayList<>();
		for (String ligne : tex.split("\\R"))
			if (ligne.contains("&") && ligne.endsWith("hline"))
				r.add(ligne.substring(0, ligne.indexOf("\\\\\\")).split("&", -1));
		return r;
	}

	// une question du .txt, variante v : £NN devient la valeur v du paramètre NN, øNN la case donnée (ou, sans case, la réponse)
	private String variante(String modele, int v, String cellule)
	{
		return Pattern.compile("([£ø])(\\d\\d)").matcher(modele).replaceAll(r -> {
			String[] ligne = csv.get(Integer.parseInt(r.group(2)) - 1);
			// Row NN is 1-based. Column 0 is the number, 1–9 are the parameters and 11–19 the
			// answers. For example, £03 with v=2 gives csv.get(2)[3]. quoteReplacement keeps the
			// backslashes of \textbf.
			return Matcher.quoteReplacement(r.group(1).equals("£") ? ligne[1 + v] : cellule != null ? cellule : "\\textbf{" + ligne[11 + v] + "}");
		});
	}

	@Test
	void fichesCorrigeEtTemoin() throws Exception
	{
		// The last two answers match the 40 given cells and the two grids checked below.
		lance("exemple\n-5\n40\n2\n");
		String fiches = lis("Sudoku_exemple.tex"), temoin = lis("Sudoku_exemple_temoin.tex");
		for (String ligne : Files.readAllLines(Path.of("exemple/exemple.csv"), UTF_8))
			csv.add(ligne.split(";"));
		List<String> txt = Files.readAllLines(Path.of("exemple/exemple.txt"), UTF_8);
		// Only the first %fin is removed. Every other line is one question.
		txt.remove("%fin");

		assertFalse(fiches.contains("£") || fiches.contains("ø"));
		List<String[]> grilles = rangees(fiches), corriges = rangees(lis("Sudoku_exemple_corrige.tex"));
		// 2 grids × 9 rows.
		assertEquals(18, grilles.size());
		assertEquals(18, corriges.size());
		String[] pages = fiches.split("\\\\begin\\{enumerate\\}");
		// The preamble comes first, then one page per grid, so grid k's questions are in pages[k +
		// 1].
		assertEquals(3, pages.length);

		for (int k = 0; k <= 1; k++)
		{
			// cases données + cases grisées, et le corrigé qui reprend les numéros donnés en gras
			int donnees = 0;
			List<Set<String>> groupes = new ArrayList<>();
			for (int g = 0; g < 27; g++)
				groupes.add(new HashSet<>());
			for (int i = 0; i <= 8; i++)
				for (int j = 0; j <= 8; j++)
				{
					String fiche = grilles.get(9 * k + i)[j], corrige = corriges.get(9 * k + i)[j];
					if (!fiche.isEmpty())
						donnees++;
					// An empty cell is unknown, and \connu is a grey cell. Any other text is a
					// given number, which the corrigé repeats in bold.
					if (!fiche.isEmpty() && !fiche.equals("\\connu"))
						assertEquals("\\textbf{" + fiche + "}", corrige);
					String n = corrige.replaceAll("\\\\connu|\\\\textbf\\{|\\}", "");
					groupes.get(i).add(n);
					groupes.get(9 + j).add(n);
					// Sets 0–8 are rows, 9–17 columns and 18–26 blocks.
					groupes.get(18 + 3 * (i / 3) + j / 3).add(n);
				}
			assertEquals(40, donnees);
			for (Set<String> groupe : groupes)
				assertEquals(Set.of("-4", "-3", "-2", "-1", "0", "1", "2", "3", "4"), groupe);

			// chaque question nomme une case grisée qui tient, au corrigé, la réponse de la variante affichée
			List<String> items = new ArrayList<>();
			for (String ligne : pages[k + 1].split("\\R"))
				if (ligne.startsWith("\\item"))
					items.add(ligne);
			assertEquals(txt.size(), items.size());
			for (int q = 0; q < txt.size(); q++)
			{
				Matcher cellule = Pattern.compile("\\\\textbf\\{([A-I])([a-i])\\}").matcher(items.get(q));
				assertTrue(cellule.find());
				int v = -1;
				// If several variants give the same text, the last one wins.
				for (int w = 0; w <= 8; w++)
					if (variante(txt.get(q), w, cellule.group()).equals(items.get(q)))
						v = w;
				assertNotEquals(-1, v, items.get(q));
				Matcher nn = Pattern.compile("ø(\\d\\d)").matcher(txt.get(q));
				assertTrue(nn.find());
				// An uppercase letter gives the row and a lowercase letter the column. For
				// example, "Cb" gives i=2, j=1.
				int i = cellule.group(1).charAt(0) - 'A', j = cellule.group(2).charAt(0) - 'a';
				assertEquals("\\connu", grilles.get(9 * k + i)[j]);
				// The corrigé shows \connu followed by the answer from the øNN row for the variant
				// found.
				assertEquals("\\connu" + csv.get(Integer.parseInt(nn.group(1)) - 1)[11 + v], corriges.get(9 * k + i)[j]);
			}
		}

		// le témoin : les neuf variantes de chaque question, avec leurs réponses
		for (int v = 0; v <= 8; v++)
			for (String question : txt)
				assertTrue(temoin.lines().anyMatch(variante(question, v, null)::equals), question + " variante " + v);
	}

	// neuf questions de même réponse : il arrive qu'un essai ne trouve plus de case libre et que le tirage reprenne ;
	// le .txt, sans sa ligne %fin, est lu jusqu'à 1000 lignes
	@Test
	void reponsesToutesEgales() throws Exception
	{
		Files.createDirectories(dossier.resolve("meme"));
		String lignes = "", questions = "";
		for (int q = 1; q <= 9; q++)
		{
			// Every parameter and answer is 5, so nothing tells two questions apart except the
			// cell.
			lignes += q + ";5;5;5;5;5;5;5;5;5;;5;5;5;5;5;5;5;5;5\n";
			questions += "\\item ø0" + q + " : $£0" + q + "$\n";
		}
		Files.writeString(dossier.resolve("meme/meme.csv"), lignes);
		Files.writeString(dossier.resolve("meme/meme.txt"), questions);
		lance("meme\n0\n40\n60\n");
		String fiches = Files.readString(dossier.resolve("meme/Sudoku_meme.tex"));
		List<String[]> grilles = rangees(fiches);
		String[] pages = fiches.split("\\\\begin\\{enumerate\\}");
		for (int k = 0; k < 60; k++)
		{
			Set<String> cellules = new HashSet<>();
			Matcher cellule = Pattern.compile("\\\\item \\\\textbf\\{([A-I])([a-i])\\}").matcher(pages[k + 1]);
			while (cellule.find())
			{
				cellules.add(cellule.group());
				assertEquals("\\connu", grilles.get(9 * k + cellule.group(1).charAt(0) - 'A')[cellule.group(2).charAt(0) - 'a']);
			}
			// The nine grey cells stay distinct even when all answers are equal.
			assertEquals(9, cellules.size());
		}
	}

	@Test
	void reponseHorsDeLaPlage() throws Exception
	{
		assertTrue(lance("exemple\n5\n40\n1\n").contains("n'a pas une valeur correcte"));
	}

	@Test
	void dossierAbsent() throws Exception
	{
		assertTrue(lance("inconnu\n0\n40\n1\n").contains("n'a pas ete trouve"));
	}
}
