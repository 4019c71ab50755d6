import java.util.Random;

public class Sudoku 
{
	// variables accessibles dans les classes dérivées
protected int[][] grille; // grille de sudoku
protected int[][] sGrille; // grille de sauvegarde utilisée par SetStatut et EstPossible
protected int [][] s2Grille;
protected boolean[][] statut; // indique suivent le status de la case soit on rempli avec des carrés vides soit with des chiffres
protected boolean[][] sStatut; // statut utilisé pour les autres méthodes
protected boolean[][] trouvable; // trouvable(i,j)=vrai si la case (i,j) peut être déduite des numéros déjà placés
protected boolean[][] ligne; // ligne(i,k)=vrai si k= 1...9 peut être placé dans la ligne i
protected boolean[][] colonne; // colonne(j,k)=vrai si k peut être placé dans la colonne j
protected boolean[][] bloc; // bloc(i,k)=vrai si k peut être placé dans le bloc i
protected boolean[][][] numeroPossible; //numeroPossible(i,j,k)=vrai si k= 1...9 peut être placé dans la case (i,j)
protected int[][] nombrePossibilites; // nombre de numéros possibles pour chaque case
protected int nombreCasesCompletees; // permet de savoir si la grille is full
protected boolean impossible; // if after putting several numbers, one of the case n'a plus of number possible that the grille is bloquée 
protected int nombreTrouvables; // compteur othe numbers findables dans le tableau des trouvables 
	
/** **************************************************************************************************************************************
mise à jour of the potential dans les 3 catégories: dans le line of the case (pi,pj), in the column, and in the bloc
the put of a number k in the case (pi,pj) eliminates the possibility of using the number k in the tableau numeroPossible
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
	for (li = 0; li <= 8; li++) 
	{
		numeroPossible[pi][pj][li] = false;
	}
	ligne[pi][pk - 1] = false;
	colonne[pj][pk - 1] = false;		
}

/*******************************************************************************************************************************
mise à jour of the number of possibilities by the total number of case where a number is possible, 
for a case it is the number of numbers it can receive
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
 for(int li=0; li<=8; li++)
  for(int lj=0; lj<=8; lj++)
   if((nombrePossibilites[li][lj]==0)&&(grille[li][lj]==0))
    {
	 impossible=true;
	} 	 
} // fin de SetPossibilites
/************************************************************************************************************************************
Put a number randomly in the grid, Initialisation
************************************************************************************************************************************/
 
protected void PlaceUnNumero()
{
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
fill el grid the forcés (if a number is the only one possible in a line for example
**********************************************************************************************************************************/
protected void Complete()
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
	   grille[i][j]=k;
	   nombreCasesCompletees++;
	   SetPossible(i,j,k);
	   SetPossibilites();
	   testc=true;
	  }
	}
  }
  // complete les case line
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
 // complete les case colonne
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
  // complete les case bloc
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
fill the tableaux. 2 cases put trouvable(i,j) to true
Find the cases that could be filtered for the exercise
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
  //trouvables line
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
 // trouvables column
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
  // trouvables bloc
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
Set statuses
It is the number of found numbers, of their locations to obtain can vary. 
**********************************************************************************************************************************/
public void SetStatut(int pn)
{
 Random r = new Random();
 sGrille=new int[9][9];
 int i,j,k;
 for(i=0; i<=8; i++)
  for(j=0; j<=8; j++)
   sGrille[i][j]=grille[i][j];
 Initialisation();
 int compteur=pn; // compteur vers 0 indiquant the number of  numbers to be restituted to the user using the interface
 while(compteur>0)
 {
  j=r.nextInt(9);
  k=r.nextInt(9);
  if(!statut[j][k])
  {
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
 for(i=0; i<=8; i++)
  for(j=0; j<=8; j++)
	grille[i][j]=sGrille[i][j];	
}
	
	
/**
*get methods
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
 while(nombreCasesCompletees<81) // on recommence until you get a grille completely filled 
 {
  impossible=false;
  Initialisation();
  for(int i=0; i<=20;i++)
   PlaceUnNumero();
  while((nombreCasesCompletees<81)&&(!impossible))
  {
   PlaceUnNumero();
   Complete();
  }
 }  
}
public void ChoisirNumerosDonnes(int n)
{
 boolean testa=false;
 while(!testa)
 {
  SetStatut(n);
  testa=EstPossible();
 }	
}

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
		CreerGrille();
	}
}
