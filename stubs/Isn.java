// Remplacement de la classe Isn du cours ISN (lecture et écriture de fichiers texte),
// écrit d'après les appels de Sudomaths : seuls les membres appelés y figurent.
// Les fichiers sont lus et écrits en UTF-8 ; aucune exception contrôlée n'en sort.

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class Isn
{
	public static Scanner openIn(String nom) // ouvre le fichier nom en lecture
	{
		try
		{
			return new Scanner(new FileInputStream(nom), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public static String readStringFromFile(Scanner lecteur) // la ligne suivante, "" à la fin du fichier
	{
		return lecteur.hasNextLine() ? lecteur.nextLine() : "";
	}

	public static void closeIn(Scanner lecteur)
	{
		lecteur.close();
	}

	public static OutputStreamWriter openOut(String nom) // crée (ou écrase) le fichier nom
	{
		try
		{
			return new OutputStreamWriter(new FileOutputStream(nom), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public static void printToFile(OutputStreamWriter fichier, String texte)
	{
		try
		{
			fichier.write(texte);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public static void printlnToFile(OutputStreamWriter fichier, String texte) // le texte puis un saut de ligne
	{
		printToFile(fichier, texte + System.lineSeparator());
	}

	public static void closeOut(OutputStreamWriter fichier)
	{
		try
		{
			fichier.close();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
