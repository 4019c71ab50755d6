import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Random;
import java.util.Scanner;


/**
 * Builds LaTeX worksheets from a solution grid. The £NN markers in the .txt text take one of nine
 * variants from the .csv file, and the øNN markers take the label of a cell holding the answer.
 */
public class Sudomaths extends Sudoku
{

	// ---------- ATTRIBUTS DE LA CLASSE ----------

	boolean[][] reponse = new boolean[9][9];


	String preambule, chaine;
	String debutDocumentJusqueConsigne, titre;
	String documentDeConsigneABegin, documentDeBeginAGrille, corrigeJusqueTitre, corrigeDeTitreAGrille, corrigeDebutGrille, corrigeFinGrille, finGrille, nouvelleLigne; // nouvelleLigne : caractère de saut de ligne
	// spécifique à chaque
	// ordinateur
	String questions;
	
	String [][] remplacement;

	String[][] parametres = new String[61][9]; // les 9 valeurs possibles des 60 paramètres

	// les 60 paramètres
	int[][] reponses = new int[61][9]; // les réponses possibles aux 9 variantes des 60 paramètres
	int[][] casesReponses = new int[61][2]; // coordonnées des cases correspondant aux réponses
	/**
	 * -1 means no variant has been drawn yet for this repere.
	 */
	int[] valeurChoixParametre = new int[61]; // pour chacun des 60 paramètres, la référence de la valeur choisie
	int[] repereParametre = new int[61];
	int nombrereponses, totalCases ; // nombre de variables parmi les 60 réponses, effectivement remplacées
	/**
	 * Grid values run from 1+decalage to 9+decalage.
	 */
	int nombreExemplaires, decalage; // decalage appliqué aux nombres de la grille
	

	Random random = new Random();

	// ---------- FIN  ATTRIBUTS DE LA CLASSE ----------

	// ---------- REALISATION DES ACTIONS ELEMENTAIRE  ----------

	private void LectureDuFichierDeBase() // On lit les fichiers Sudoku_base.tex, ...

	{

		int i;
		Scanner lecteurBase = Isn.openIn("Sudoku_base.tex");

		// Tout le début du document jusqu'à la consigne ...

		debutDocumentJusqueConsigne = "";
		// The loop bounds match line numbers in Sudoku_base.tex. Changing the template means
		// changing every range below.
		for (i = 1; i <= 112; i++)
		{
			chaine = Isn.readStringFromFile(lecteurBase);
			// The line break goes before each line here, so this part ends without one.
			debutDocumentJusqueConsigne = debutDocumentJusqueConsigne + nouvelleLigne + chaine;
		}

		// De la consigne àBegin
		documentDeConsigneABegin = "";
		for (i = 113; i <= 136; i++)
		{
			chaine = Isn.readStringFromFile(lecteurBase);
			documentDeConsigneABegin = documentDeConsigneABegin + chaine + nouvelleLigne;
		}

		// De Begin à la grille
		documentDeBeginAGrille = "";
		for (i = 137; i <= 181; i++)
		{
			chaine = Isn.readStringFromFile(lecteurBase);
			documentDeBeginAGrille = documentDeBeginAGrille + chaine + nouvelleLigne;
		}

		// Partie finale du document
		finGrille = "";
		for (i = 182; i <= 187; i++)
		{
			chaine = Isn.readStringFromFile(lecteurBase);
			finGrille = finGrille + chaine + nouvelleLigne;
		}

		// ---- Ouverture du fichier corrigé
		Isn.closeIn(lecteurBase);
		Scanner lecteurCorrige = Isn.openIn("Sudoku_base_corrige.tex");

		// Le début jusqu'au titre
		corrigeJusqueTitre = "";
		for (i = 1; i <= 46; i++)
		{
			chaine = Isn.readStringFromFile(lecteurCorrige);
			corrigeJusqueTitre = corrigeJusqueTitre + chaine + nouvelleLigne;
		}
		chaine = Isn.readStringFromFile(lecteurCorrige);
		corrigeJusqueTitre = corrigeJusqueTitre + chaine; // Ne pas oublier la ligne du titre


		// Du titre à la grille
		corrigeDeTitreAGrille = "";
		for (i = 48; i <= 54; i++) 
		{
			chaine = Isn.readStringFromFile(lecteurCorrige) ;
			corrigeDeTitreAGrille = corrigeDeTitreAGrille + chaine + nouvelleLigne;
		}

		// Le début de chaque grille
		corrigeDebutGrille="";

		// On saute deux lignes
		chaine = Isn.readStringFromFile(lecteurCorrige);	
		chaine = Isn.readStringFromFile(lecteurCorrige);

		for (i=57; i <= 97; i++)
		{ 
			chaine = Isn.readStringFromFile(lecteurCorrige);
			corrigeDebutGrille = corrigeDebutGrille + chaine + nouvelleLigne;
		}

		// La fin de chaque grille
		corrigeFinGrille = "";
		for(i=98; i<= 102; i++)
		{
			chaine = Isn.readStringFromFile(lecteurCorrige);
			corrigeFinGrille = corrigeFinGrille + chaine + nouvelleLigne;
		}	


		// Fin
		Isn.closeIn(lecteurCorrige);
	}

	// ............................................................................

	public void DecaleGrille(int n) // On ajoute n à toutes les cases de la grille.
		// Si n=0, rien ne se passe. Si n=1, on utilise les chiffres de 2 à 10
		// si n=-1, on utilise les chiffres de 0 à 8, etc.
	{
		int i, j;
		for (i = 0; i <= 8; i++)
		{
			for (j = 0; j <= 8; j++)
			{
				grille[i][j] = grille[i][j] + n;
			}
		}
	}

	// ............................................................................

	public void LisParametres()
	{
		int i, j;


		// If the .csv file is missing, the program waits for Enter and then stops.
		File fichier = new File(titre + "/" + titre + ".csv");
		if (!fichier.exists())
		{
			System.out.println("Le fichier "+ titre + "/" + titre + ".csv" + " n'a pas ete trouve");
			System.out.println("Appuyez sur la touche 'Entree' pour continuer");
			Scanner scan = new Scanner(System.in);
			scan.nextLine();
			System.exit(0);
		}

		Scanner lecteur = Isn.openIn(titre + "/" + titre + ".csv");

		// Lecture du fichier .csv

		for (i = 1; i <= 60; i++)
		{
			chaine = Isn.readStringFromFile(lecteur); // une ligne du fichier csv

			// Exploitons la chaine..
			String[] chaine2 = chaine.split(";");
			// A row whose first field is empty ends the reading. Rows are numbered from 1, and
			// index 0 is never filled.
			if (chaine2[0].isEmpty()) 
				break;
			repereParametre[i] = Integer.parseInt(chaine2[0]);
			for (j=1; j <= 9; j++)
			{
				parametres[i][j-1] = chaine2[j];
				// Answers are read from columns 11 to 19, and variants from columns 1 to 9. For
				// example, j=1 reads variant chaine2[1] and answer chaine2[11]. Column 10 is not
				// read.
				reponses[i][j-1] = Integer.parseInt(chaine2[j+10]);
			}

		}

		Isn.closeIn(lecteur);


	}

	// ............................................................................


	public void InitialisationSudomaths()
	{
		// Remplissage des variables
		int i, j;
		for (i = 0; i <= 8; i++)
		{
			for (j = 0; j <= 8; j++)
			{
				reponse[i][j] =false;

			}
		}
	}

	// ............................................................................

	public void CompleteStatut(int pn) // pn a été choisi dans la fonction Sudomaths
	{
		int i, j, k, compteur;
		sGrille = new int[9][9];
		// SetPossible works on the unshifted values kept in sGrille. The shift is put back at the
		// end of this method.
		DecaleGrille(-decalage);
		for (i = 0; i <= 8; i++)
		{
			for (j = 0; j <= 8; j++)
			{
				sGrille[i][j] = grille[i][j];
				sStatut[i][j] = statut[i][j];
			}
		}

		// Initialisation overwrites statut, so the saved copy is copied back just below.
		Initialisation();

		for (i = 0; i <= 8; i++)
		{
			for (j = 0; j <= 8; j++)
			{
				statut[i][j] = sStatut[i][j];
			}
		}

		// Cells to reveal besides the answer cells. For example, totalCases 40 with 12 answers
		// gives 28 more. If there are more answers than pn, nothing is added.
		compteur = pn - nombrereponses;

		while (compteur > 0)
		{
			j = random.nextInt(9);
			k = random.nextInt(9);
			if (!(statut[j][k]))
			{
				// A cell marked in trouvable is only taken once pn - compteur + nombreTrouvables
				// reaches 81.
				if  ((!trouvable[j][k]) || (pn - compteur + nombreTrouvables >= 81)) 
				{
					statut[j][k] = true;
					grille[j][k] = sGrille[j][k];
					SetPossible(j, k, sGrille[j][k]);
					SetPossibilites();
					SetTrouvables();
					compteur--;
				}
			}
		}

		// Restauration de la grille
		for (i = 0; i <= 8; i++)
		{
			for (j = 0; j <= 8; j++)
			{
				grille[i][j] = sGrille[i][j];
			}
		}
		DecaleGrille(decalage);
	}

	// ............................................................................


	public void InterpreteFichierTxt()
	{
		int compteur, i, j, k, l;
		boolean teste;

		File fichier = new File(titre + "/" + titre + ".txt");
		if (!fichier.exists()) 
		{
			System.out.println("Le fichier " + titre + "/" + titre + ".txt n'a pas ete trouve");
			System.out.println("Appuyez sur la touche 'Entree' pour continuer");
			Scanner scan = new Scanner(System.in);
			scan.nextLine();
			System.exit(0);
		}


		Scanner lecteur = Isn.openIn(titre + "/" + titre + ".txt");
		boolean probleme;
		questions = "";
		chaine = "";	
		probleme = true;

		i = 0;

		// Lines are read up to and including "%fin", with at most 1000 lines.
		while ((chaine.compareTo("%fin") != 0) && i < 1000) 
		{  //Le texte à exploiter s'ETEND JUSQU'A %fin
			chaine = Isn.readStringFromFile(lecteur);
			questions = questions + chaine + nouvelleLigne;
			i++;
		}
		Isn.closeIn(lecteur);
		String questionsLues = questions;

		while (probleme)
		{
			probleme = false; 
			// Each attempt starts again from the text as read, so that earlier substitutions and
			// answer cells are discarded.
			questions = questionsLues; // Chaque essai repart du texte lu, avec de nouvelles variantes
			nombrereponses = 0;

			for (i = 0; i <= 60; i++)
			{
				valeurChoixParametre[i] = -1; // variable non mémorisée
			}

			// Nettoyage des reponses;
			for (i = 0; i <= 8; i++)
			{
				for (j = 0; j <= 8; j++)
				{
					reponse[i][j] = false;
				}
			}
			
			// Remplacement des variables..
			
			for (i = 0; i <= questions.length() - 1; i++) 
			{
				 
				if (questions.charAt(i) == '£') 
				{
					j = random.nextInt(9);
					int numero = Integer.parseInt(questions.substring(i + 1, i + 3));
					if (valeurChoixParametre[repereParametre[numero]] == -1) 
						valeurChoixParametre[repereParametre[numero]] = j;
					// Each £NN marker (two digits) becomes one of the nine variants of parameter
					// NN. The variant is drawn once per value of repereParametre, so parameters
					// sharing a repere always use the same column of the .csv file.
					questions = questions.substring(0, i) + parametres[numero][valeurChoixParametre[repereParametre[numero]]] + questions.substring(i + 3);
				}
			}
			// Rechercher les réponses
			for (i = 0; i <= questions.length() - 1; i++)
			{
				if (questions.charAt(i) == 'ø')
				{
					int numero = Integer.parseInt(questions.substring(i + 1, i + 3));
					j = reponses[numero][valeurChoixParametre[repereParametre[numero]]];
					// An answer must lie in the shifted range, otherwise no cell can hold it. With
					// decalage -5, only -4 to 4 is accepted.
					if (j < 1 + decalage || j > 9 + decalage)
					{
						System.out.println(" La réponse de la colonne " + valeurChoixParametre[repereParametre[numero]] + " et de la ligne " + numero + " n'a pas une valeur correcte.");
						System.exit(0);					
					}

					teste = true;
					compteur = 0;
					// Random cells are tried until one holds the answer value and is not already
					// used by another answer. After more than 100 tries, probleme is set and the
					// whole text is redrawn with new variants.
					while (teste)
					{
						k = random.nextInt(9);// on prend une ligne au hasard
						l = random.nextInt(9);// on prend une colonne au hasard
						if ((grille[k][l] == j) && (!reponse[k][l]))
						{
							teste = false;
							reponse[k][l] = true;
							statut[k][l] = true;
							casesReponses[numero][0] = k; 
							casesReponses[numero][1] = l;
							// The øNN marker becomes the bold label of the chosen cell: row letter
							// A to I, then column letter a to i. For example, k=2 and l=4 gives
							// "Ce".
							questions = questions.substring(0, i) + "\\textbf{" + (char)(65+k) + (char)(97+l) + "}" + questions.substring(i+3);
							// Remplacement des réponses par la bonne colonne, la bonne ligne
							nombrereponses ++;
						}
						compteur++;
						if (compteur > 100)
						{
							probleme=true;
							teste=false;
						}
					}

				}
			} 
		}
	}




	// ........................................................

	public void SetSudomaths()
	{

		// Grille solution des Sudokus aléatoires

		// ------------------


		// ---------------------
		// Choix de la grille
		// ---------------------

		Sudoku();

		DecaleGrille(decalage);

	}

	// ..................................................................

	public void CreationFichierTemoin()
	{
		OutputStreamWriter fichierTemoin = Isn.openOut(titre + "/Sudoku_" + titre + "_temoin.tex");

		int i, j, k;

		Isn.printToFile(fichierTemoin, debutDocumentJusqueConsigne);
		Isn.printlnToFile(fichierTemoin, documentDeConsigneABegin);
		Isn.printlnToFile(fichierTemoin, "\\begin{multicols}{2}" + nouvelleLigne + "\\begin{enumerate}");

		for (i = 0; i <= 8; i++) 
		{
			// The text is read again for each variant, because the substitutions overwrite
			// questions.
			Scanner lecteur = Isn.openIn(titre + "/" + titre + ".txt");
			questions = "";
			chaine = "";
			j = 0;
			while ((chaine.compareTo("%fin") != 0) && j < 1000)
			{  //Le texte à exploiter s'ETEND JUSQU'A %fin
				chaine = Isn.readStringFromFile(lecteur);
				questions = questions + chaine + nouvelleLigne;
				j++;
			}
			for (j = 0; j <= questions.length() - 1; j++) 
			{
				if (questions.charAt(j) == '£') 
				{
					k = Integer.parseInt(questions.substring(j + 1, j + 3));
					// The test sheet uses variant i for every parameter, ignoring repereParametre,
					// so that each of the nine variants appears once.
					questions = questions.substring(0, j) + parametres[k][i] + questions.substring(j + 3);
				}
			}
			for (j = 0; j <= questions.length() - 1; j++) 
			{
				if (questions.charAt(j) == 'ø') 
				{
					k = Integer.parseInt(questions.substring(j + 1, j + 3));
					// Here the answer value itself is printed, not a cell label.
					questions = questions.substring(0, j) + "\\textbf{" + reponses[k][i] + "}" + questions.substring(j + 3);
				}
			}
			Isn.printlnToFile(fichierTemoin, questions);
			Isn.closeIn(lecteur);
		}

		Isn.printlnToFile(fichierTemoin, "\\end{enumerate} \\end{multicols}");
		Isn.printlnToFile(fichierTemoin, "\\end{document}");
		Isn.closeOut(fichierTemoin);


	} // Fin du fichier témoin

	// ...................................................................................................




	public void CreationFichierTex() // Objectif : créer le fichier .tex
	{
		int i, j, k;

		LectureDuFichierDeBase();
		// Ouverture et lecture du fichier _base.tex
		OutputStreamWriter fichierTex = Isn.openOut(titre + "/Sudoku_" + titre + ".tex");
		OutputStreamWriter fichierCorrige = Isn.openOut(titre + "/Sudoku_" + titre + "_corrige.tex");

		// Remplissage du document tex

		Isn.printlnToFile(fichierTex, debutDocumentJusqueConsigne) ;//Tout le début du doccument...

		// ..............................................................

		i = 1 + decalage;
		j = 9 + decalage;

		// The consigne shows the range of values in use. For example, decalage -5 gives "-4 à 4".
		Isn.printlnToFile(fichierTex, i + " à " + j);
		Isn.printlnToFile(fichierTex, documentDeConsigneABegin);
		Isn.printlnToFile(fichierCorrige, corrigeJusqueTitre);
		Isn.printToFile(fichierCorrige, corrigeDeTitreAGrille);

		// Remplissage des grilles
		for ( k = 1 ; k<= nombreExemplaires ; k++) // Remplissage des grilles les unes après les autres
		{

			Isn.printToFile(fichierTex, documentDeBeginAGrille); // de begin à une grille
			Isn.printToFile(fichierCorrige, "\\begin{minipage}{7.2cm}" + nouvelleLigne + "Grille " + k + "\\\\" + nouvelleLigne);
			Isn.printToFile(fichierCorrige, corrigeDebutGrille);

			// Choix de la grille
			Sudoku(); // Création d'une grille solution
			InitialisationSudomaths();

			DecaleGrille(decalage);


			// Tant que la grille obtenue n'est pas possible, on relance la boucle.
			boolean grillePossible = false;
			// Each failed check redraws all variants, answer cells and given cells for the same
			// solution grid.
			while (grillePossible == false)
			{  
				InterpreteFichierTxt();
				// Création d'un statut
				for (i = 0; i <= 8; i++)
				{
					for (j = 0; j <= 8; j++)
					{
						// The given cells start as exactly the answer cells.
						statut[i][j] = reponse[i][j];
					}
				}

				CompleteStatut(totalCases);

				// La vérification se fait sur la grille non décalée
				DecaleGrille(-decalage);

				grillePossible = EstPossible();
				DecaleGrille(decalage);
			}

			// Ecriture du fichier .tex proprement dit.

			//Remplissage de la partie représentant la grille du tableau

			for (i = 0; i <= 8; i++)		
			{
				chaine="";

				for (j = 0; j <= 8; j++)
				{
					// The student grid shows given values, \connu without a value for answer
					// cells, and nothing for the other cells.
					if (statut[i][j] && !reponse[i][j])
					{
						chaine = chaine + grille[i][j];
					}
					if (reponse[i][j])
					{
						chaine = chaine + "\\connu";
					}
					if (j < 8)
					{
						chaine= chaine + "&";
					}
					else
					{
						// Three backslashes end the row with \\ and begin the command that
						// follows. For example, row i=2 ends with \\\bhline and row i=0 ends with
						// \\\hline.
						chaine= chaine + "\\\\\\";
					}
				}

				// True for i = 2, 5 and 8, the lower edge of each block of three rows.
				if (((i + 1) % 3) == 0) 
				{
					chaine = chaine + "b";
				}

				chaine = chaine + "hline";
				Isn.printlnToFile(fichierTex, chaine);
			}


			// Ecriture du fichier corrige.tex proprement dit
			for (i = 0; i <= 8; i++)		
			{
				chaine = "";
				for (j = 0; j <= 8; j++)
				{
					if (statut[i][j] && !reponse[i][j])
					{
						chaine = chaine + "\\textbf{" + grille[i][j] + "}";
					}					
					if (reponse[i][j])
					{
						// The answer key shows the value after \connu for answer cells.
						chaine = chaine + "\\connu" + grille[i][j];
					}
					if (!(statut[i][j]))
					{
						chaine = chaine + grille[i][j];
					}

					if (j < 8)
					{
						chaine= chaine + "&";
					}
					else
					{
						chaine= chaine + "\\\\\\";
					}
				}
				if (((i + 1) % 3) == 0) 
				{
					chaine = chaine + "b";
				}
				chaine = chaine + "hline";

				Isn.printlnToFile(fichierCorrige,chaine);
			}
			Isn.printlnToFile(fichierCorrige,corrigeFinGrille);
			// Ecriture de la fin de la grille

			Isn.printlnToFile(fichierTex, finGrille);

			// Ecriture des questions associées
			Isn.printlnToFile(fichierTex, questions);

			Isn.printlnToFile(fichierTex, "\\end{enumerate} \\end{multicols}" + nouvelleLigne + " \\newpage");
		}


		Isn.printlnToFile(fichierTex, "\\end{document}");
		Isn.printlnToFile(fichierCorrige, "\\end{multicols} \\end{document}");


		// Fin

		Isn.closeOut(fichierTex);
		Isn.closeOut(fichierCorrige);

	} // Fin du fichier .tex
	// ............................................................................







	public void Sudomaths()

	{
		// Premier fichier .tex : le tableau etant remplace par n cases avec des entetes et le reste est invisible et
		// associe des question et des reponses à cocher.
		// Deuxieme fichier .tex : le tableau rempli (corrige)
		// Troisieme fichier : le fichier temoin avec les 9 variantes des questions



		// -------------------------------------------------------------------
		// Saisie au clavier
		// -------------------------------------------------------------------

		// System.getProperty("line.separator") : caractere de saut de ligne propre au systeme
		// (\n ou \r\n), ce qui permet de gerer le programme quel que soit le systeme

		nouvelleLigne = System.getProperty("line.separator"); 

		/*
		 * Lecteur clavier
		 */
		Scanner saisieUtilisateur = new Scanner(System.in);

		// -------------------------------------------------------------------
		// Boite de saisie
		// -------------------------------------------------------------------

		System.out.println("Saisissez le nom du fichier a compiler. Si vous saisissez toto, alors le dossier toto doit contenir les fichiers toto.csv , "
				+ " toto.txt (et eventuellement bandeau.tex et preambule.tex)   qui serviront a la compilation.");

		titre = saisieUtilisateur.next() ;

		System.out.println("Saisissez le decalage a faire subir au sudoku. Si vous saisissez 0, alors les numeros seront les nombres entiers de 1 a 9. Si vous saisissez -5, ce sera les nombres entiers de -4 a 4");

		decalage = saisieUtilisateur.nextInt();

		System.out.println("Saisissez le nombre total de cases donnees (cases grisees + numeros preremplis). 40 est un choix raisonnable.");
		totalCases = saisieUtilisateur.nextInt();

		System.out.println("Saisissez le nombre d'exemplaires a generer.");
		nombreExemplaires = saisieUtilisateur.nextInt();

		// ---------------------------------------------------------------------
		// Creation du fichier
		// ---------------------------------------------------------------------

		LisParametres();

		CreationFichierTex();

		// This must run after CreationFichierTex, which loads the template parts this sheet
		// reuses.
		CreationFichierTemoin();

	}



}
