/**
 * Entry point that creates a Sudomaths object and calls its Sudomaths method.
 */
class Main
{

public static void main(String[] args)
	{			

		Sudomaths s = new Sudomaths();

		// Sudomaths here is an ordinary method sharing the class name, not a constructor, so it
		// must be called explicitly.
		s.Sudomaths();
	}
}
