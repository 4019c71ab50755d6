import java.util.Random;

public class Sudoku 
{
	// variables accessibles dans les classes dérivées
protected int[][] grille; // grille de sudoku
protected int[][] sGrille; // grille de sauvegarde utilisée par SetStatut et EstPossible
protected int [][] s2Grille;
protected boolean[][] statut; // statut(i,j)=vrai si le numéro de la case (i,j) est donné, faux si la case reste vide
protected boolean[][] sStatut; // statut utilisé pour les autres méthodes
protected boolean[][] trouvable; // trouvable(i,j)=vrai si la case (i,j) peut être déduite des numéros déjà placés
protected boolean[][] ligne; // ligne(i,k)=vrai si k= 1...9 peut être placé dans la ligne i
protected boolean[][] colonne; // colonne(j,k)=vrai si k peut être placé dans la colonne j
protected boolean[][] bloc; // bloc(i,k)=vrai si k peut être placé dans le bloc i
protected boolean[][][] numeroPossible; //numeroPossible(i,j,k)=vrai si k= 1...9 peut être placé dans la case (i,j)
protected int[][] nombrePossibilites; // nombre de numéros possibles pour chaque case
protected int nombreCasesCompletees; // permet de savoir si la grille est pleine
protected boolean impossible; // vrai si, après la pose de plusieurs numéros, une case vide n'a plus de numéro possible : la grille est bloquée
protected int nombreTrouvables; // compteur des cases trouvables dans le tableau trouvable
	
/** **************************************************************************************************************************************
mise à jour des possibilités dans les 3 catégories : dans la ligne de la case (pi,pj), dans la colonne et dans le bloc
placer le numéro pk dans la case (pi,pj) retire ce numéro des possibilités du tableau numeroPossible
**************************************************************************************************************************************** */
protected void SetPossible(int pi, int pj, int pk) 
{
	int li;
	for (li = 0; li <= 8; li++) 
	{
		numeroPossible[li][pj][pk - 1] = false;
		numeroPossible[pi][li][pk - 1] = false;
	}
	if (pi <= 2) 
	{
		if (pj <= 2) 
		{
			for ( li = 0; li <= 2; li++) 
			{
				for (int lj = 0; lj <= 2; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[0][pk - 1] = false;
		}
		if (pj >= 3 && pj <= 5) 
		{
			for (li = 0; li <= 2; li++) 
			{
				for (int lj = 3; lj <= 5; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[1][pk - 1] = false;
		}
		if (pj >= 6 && pj <= 8) 
		{
			for (li = 0; li <= 2; li++) 
			{
				for (int lj = 6; lj <= 8; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[2][pk - 1] = false;
		}
	}
	if (pi >= 3 && pi <= 5) 
	{
		if (pj <= 2) 
		{
			for (li = 3; li <= 5; li++) 
			{
				for (int lj = 0; lj <= 2; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[3][pk - 1] = false;
		}
		if (pj >= 3 && pj <= 5) 
		{
			for (li = 3; li <= 5; li++) 
			{
				for (int lj = 3; lj <= 5; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[4][pk - 1] = false;
		}
		if (pj >= 6 && pj <= 8) 
		{
			for (li = 3; li <= 5; li++) 
			{
				for (int lj = 6; lj <= 8; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[5][pk - 1] = false;
		}
	}
	if (pi >= 6 && pi <= 8) 
	{
		if (pj <= 2) 
		{
			for (li = 6; li <= 8; li++) 
			{
				for (int lj = 0; lj <= 2; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[6][pk - 1] = false;
		}
		if (pj >= 3 && pj <= 5) 
		{
			for (li = 6; li <= 8; li++) 
			{
				for (int lj = 3; lj <= 5; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[7][pk - 1] = false;
		}
		if (pj >= 6 && pj <= 8) 
		{
			for (li = 6; li <= 8; li++) 
			{
				for (int lj = 6; lj <= 8; lj++) 
				{
					numeroPossible[li][lj][pk - 1] = false;
				}
			}
			bloc[8][pk - 1] = false;
		}
	}
	// Clearing every candidate of the placed cell drops its count to 0, which keeps Complete and
	// SetTrouvables from picking it again.
	for (li = 0; li <= 8; li++) 
	{
		numeroPossible[pi][pj][li] = false;
	}
	ligne[pi][pk - 1] = false;
	colonne[pj][pk - 1] = false;		
}

/*******************************************************************************************************************************
mise à jour du nombre de possibilités de chaque case :
pour une case, c'est le nombre de numéros qu'elle peut recevoir
*******************************************************************************************************************************/
protected void SetPossibilites()
{
 for(int li=0; li<=8; li++)
  for(int lj=0; lj<=8; lj++)
   {
	nombrePossibilites[li][lj]=0;
	for(int  lk=0; lk<=8; lk++)
		{
		 if(numeroPossible[li][lj][lk])
		  {
		   nombrePossibilites[li][lj]++;
		  }		   	   	   
		} 
   }
 // This only ever sets impossible to true; CreerGrille resets it before each new attempt.
 for(int li=0; li<=8; li++)
  for(int lj=0; lj<=8; lj++)
   if((nombrePossibilites[li][lj]==0)&&(grille[li][lj]==0))
    {
	 impossible=true;
	} 	 
} // fin de SetPossibilites
/************************************************************************************************************************************
Place un numéro au hasard dans la grille, à l'initialisation
************************************************************************************************************************************/
 
protected void PlaceUnNumero()
{
 // An attempt may place nothing when k is no longer a candidate of (i,j).
 Random r = new Random();
 int i=r.nextInt(9);
 int j=r.nextInt(9);
 int k=r.nextInt(9)+1;
  if(numeroPossible[i][j][k-1]) // place k seulement s'il est possible dans la case (i,j)
  {
   grille[i][j]=k;
   SetPossible(i,j,k);
   SetPossibilites();
   nombreCasesCompletees++;
  }
}
/**********************************************************************************************************************************
remplit la grille avec les numéros forcés (si un numéro est le seul possible dans une ligne par exemple)
**********************************************************************************************************************************/
protected void Complete()
{
 boolean testc=true;
 // Repeat until a full pass places nothing, because each placement can create new single
 // candidates.
 while(testc)
 {
  testc=false;  
  for(int i=0; i<=8; i++)
  {	
   for(int j=0; j<=8; j++)
    if (nombrePossibilites[i][j]==1)
	{
	 for(int k=1; k<=9; k++)
	  if (numeroPossible[i][j][k-1])
	  {
	   // SetPossible then clears the cell's other candidates, so the k loop fills the cell only
	   // once.
	   grille[i][j]=k;
	   nombreCasesCompletees++;
	   SetPossible(i,j,k);
	   SetPossibilites();
	   testc=true;
	  }
	}
  }
  // complete les cases par ligne
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(ligne[i][k-1]) 
	{		
	 int s=0;
	 for(int j=0; j<=8; j++)
      if(numeroPossible[i][j][k-1])
       s++;
     if(s==1)		
	  for(int j=0; j<=8;j++)
	   {
	    if (numeroPossible[i][j][k-1])
		 {
	      grille[i][j]=k;
		  nombreCasesCompletees++;
		  SetPossible(i,j,k);
		  SetPossibilites();
	      testc=true;
		 }
	   }
	}
  }
 // complete les cases par colonne
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(colonne[i][k-1]) 
	{		
	 int s=0;
	 for(int j=0; j<=8; j++)
      if(numeroPossible[j][i][k-1])
       s++;
     if(s==1)		
	  for(int j=0; j<=8;j++)
	   {
	     if (numeroPossible[j][i][k-1])
		 {
	      grille[j][i]=k;
        nombreCasesCompletees++;
		  SetPossible(j,i,k);
		  SetPossibilites();
	      testc=true;
		 }
	   }
	} 
  }
  // complete les cases par bloc
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(bloc[i][k-1])
	{		
	 int s=0;
	 // (x,y) is the centre of block i, and the offsets -1..1 cover its 3x3 cells; for example, i=5
	 // gives x=4, y=7, which is rows 3-5 and columns 6-8.
	 int x= 3*(i/3)+1; int y=3*(i%3)+1;
	 for(int j=-1; j<=1; j++)
      for(int l=-1; l<=1;l++)
        if(numeroPossible[x+j][y+l][k-1])
          s++;
     if(s==1)		
	  for(int j=-1; j<=1;j++)
	   for(int l=-1; l<=1; l++)
	    {
	     if (numeroPossible[x+j][y+l][k-1])
		  {
	       grille[x+j][y+l]=k;
        nombreCasesCompletees++;
		   SetPossible(x+j,y+l,k);
		   SetPossibilites();
	       testc=true;
		  }
		 }
	}		
  }
 }
}
/**********************************************************************************************************************************
remplit le tableau trouvable : trouvable(i,j) passe à vrai
pour les cases qui peuvent être déduites des numéros déjà placés
**********************************************************************************************************************************/
protected void SetTrouvables()
{
 boolean testc=true;
 while(testc)
 {
  testc=false;
  for(int i=0; i<=8; i++)
  {	
   for(int j=0; j<=8; j++)
    if (nombrePossibilites[i][j]==1)
	{
	 for(int k=1; k<=9; k++)
	  if (numeroPossible[i][j][k-1])
	  {
	   if(!trouvable[i][j])
		{
	     trouvable[i][j]=true;
        nombreTrouvables++;
	     testc=true;
		}
	   }
	} 
  }
  //trouvables par ligne
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(ligne[i][k-1]) 
	{		
	 int s=0;
	 for(int j=0; j<=8; j++)
      if(numeroPossible[i][j][k-1])
       s++;
     if(s==1)		
	  for(int j=0; j<=8;j++)
	   {
	    if(numeroPossible[i][j][k-1])
	    {
	     if(!trouvable[i][j])
		  {
	       trouvable[i][j]=true;
          nombreTrouvables++;
	       testc=true;
		  }
	     }
	  }
	}
  }
 // trouvables par colonne
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(colonne[i][k-1]) 
	{		
	 int s=0;
	 for(int j=0; j<=8; j++)
      if(numeroPossible[j][i][k-1])
       s++;
     if(s==1)		
	  for(int j=0; j<=8;j++)
	   {
	    if(numeroPossible[j][i][k-1])
	    {
	     if(!trouvable[j][i])
		  {
	       trouvable[j][i]=true;
          nombreTrouvables++;
	       testc=true;
		  }
	     }
	  }
	} 
  }
  // trouvables par bloc
  for (int k=1; k<=9; k++)
  {
   for(int i=0; i<=8; i++)
    if(bloc[i][k-1])	 
	{		
	 int s=0;
	 int x= 3*(i/3)+1; int y=3*(i%3)+1;
	 for(int j=-1; j<=1; j++)
      for(int l=-1; l<=1;l++)
        if(numeroPossible[x+j][y+l][k-1])
          s++;
     if(s==1)		
	  for(int j=-1; j<=1;j++)
	   for(int l=-1; l<=1; l++)
	    {
	     if(numeroPossible[x+j][y+l][k-1])
		  {
		   if(!trouvable[x+j][y+l])
		   {
	        trouvable[x+j][y+l]=true;
           nombreTrouvables++;
	        testc=true;
		   }
		  }
		 }
	}		
  }
 }
}
/*********************************************************************************************************************************
Choix des statuts
pn est le nombre de numéros donnés, leurs emplacements sont tirés au hasard.
**********************************************************************************************************************************/
public void SetStatut(int pn)
{
 Random r = new Random();
 sGrille=new int[9][9];
 int i,j,k;
 for(i=0; i<=8; i++)
  for(j=0; j<=8; j++)
   sGrille[i][j]=grille[i][j];
 // Initialisation empties grille, so the full solution has to be saved in sGrille first.
 Initialisation();
 int compteur=pn; // compteur vers 0 indiquant le nombre de numéros restant à donner à l'utilisateur
 while(compteur>0)
 {
  j=r.nextInt(9);
  k=r.nextInt(9);
  if(!statut[j][k])
  {
   // Cells that can already be deduced are skipped until given plus deducible cells reach 81. For
   // example, pn=30 with 10 given and 71 deducible gives 10+71=81, so any free cell is accepted.
   if((!trouvable[j][k])||(pn-compteur+nombreTrouvables>=81))
   {
    statut[j][k]=true;
    grille[j][k]=sGrille[j][k];
    SetPossible(j,k,sGrille[j][k]);
    SetPossibilites(); 
    SetTrouvables();
    compteur--;
   }
  }
 }
 // Only statut keeps the choice; grille gets back the full solution.
 for(i=0; i<=8; i++)
  for(j=0; j<=8; j++)
	grille[i][j]=sGrille[i][j];	
}
	
	
/**
*méthodes d'accès
*/
public int [][] GetGrille()
{
 return grille;
}
public boolean[][] GetStatut()
{
 return statut;
}


/**
 * vérifie que la grille peut être complétée à partir des seuls numéros donnés
 */
public boolean EstPossible()
{
 boolean test=false;	
 sGrille=new int[9][9];
 int i,j;
 for(i=0; i<=8; i++)
 {
  for(j=0; j<=8; j++)
  {
   sGrille[i][j]=grille[i][j];
	sStatut[i][j]=statut[i][j];
  }
 }
 Initialisation();
 for(i=0; i<=8; i++)
  for(j=0; j<=8; j++)
	if(sStatut[i][j])
	{
     grille[i][j]=sGrille[i][j];
	 SetPossible(i,j,grille[i][j]);
     SetPossibilites(); 
	 nombreCasesCompletees++;
	}
 Complete();
 if(nombreCasesCompletees==81)
  test=true;
 for(i=0; i<=8; i++)
 {
  for(j=0; j<=8; j++)
  {
   grille[i][j]=sGrille[i][j];
   statut[i][j]=sStatut[i][j];
  }
 }	
 return test;	
}
public boolean GetEstPossible()
{
 return EstPossible();
}


public void Initialisation()
{
  // ligne, colonne and bloc reuse i and j as row, column and block numbers, which works because
  // each has 9 entries.
  for(int i=0; i<=8; i++)
  {
   for(int j=0; j<=8; j++)
   {
    for(int k=0; k<=8;k++)
	 {
	  numeroPossible[i][j][k]=true;
      ligne[i][k]=true;	
      colonne[j][k]=true;
      bloc[i][k]=true;
	 }
    nombrePossibilites[i][j]=9;     
    grille[i][j]=0;
	statut[i][j]=false;	
	trouvable[i][j]=false;
   }
  }
  nombreCasesCompletees=0;
  nombreTrouvables=0;
}

public void CreerGrille()
{
  nombreCasesCompletees=0;
 while(nombreCasesCompletees<81) // on recommence jusqu'à obtenir une grille complètement remplie
 {
  impossible=false;
  Initialisation();
  // These are 21 random attempts, not necessarily 21 placed numbers.
  for(int i=0; i<=20;i++)
   PlaceUnNumero();
  // When a cell runs out of candidates, the outer loop starts a whole new grid.
  while((nombreCasesCompletees<81)&&(!impossible))
  {
   PlaceUnNumero();
   Complete();
  }
 }  
}
/**
 * Each try draws new given positions until the givens can be solved by deduction alone.
 */
public void ChoisirNumerosDonnes(int n)
{
 boolean testa=false;
 while(!testa)
 {
  SetStatut(n);
  testa=EstPossible();
 }	
}

	/**
	 * The void return type makes this a method, not a constructor, so every array stays null until
	 * it is called.
	 */
	public void Sudoku()
	{
		// crée et initialise l'objet Sudoku
		grille=new int[9][9];
		numeroPossible=new boolean[9][9][9];
		nombrePossibilites=new int[9][9];
		statut=new boolean[9][9];
		ligne=new boolean[9][9];
		colonne=new  boolean[9][9];
		bloc=new boolean[9][9];
		trouvable=new boolean[9][9];			
		sStatut=new boolean[9][9];
		// Array allocation must come first because CreerGrille and everything it calls index these
		// arrays.
		CreerGrille();
	}
}
