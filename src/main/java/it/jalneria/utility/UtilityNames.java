/*
 * Holds shared resource tables: two one-slot int arrays, and BitMapGame, which picks the
 * background, balloon and two killer drawables for a scenario number.
 */
package it.jalneria.utility;

import it.jalneria.angryhornetslight.R;

public class UtilityNames 
{
	/**
	 * final fixes only the array reference; its single slot can still be written.
	 */
	public final static int Sounds[]=new int[1];	
		
	public final static int Music[]=new int[1];
	
	public static class BitMapGame
	{
		public int background=0;
		public int balloon=0;
		public int killerl=0;
		public int killerr=0;
	
		
		public BitMapGame(int scenary)
		{
			// Scenarios 1 to 6 are mapped; any other number leaves all four ids at 0.
			switch(scenary)
			{
			case 1:
				background=R.drawable.sfondo1;
				balloon=R.drawable.palv;
				killerl=R.drawable.killerl1;
				killerr=R.drawable.killerr1;
				break;
			case 2:
				background=R.drawable.sfondo2;
				balloon=R.drawable.palp;
				killerl=R.drawable.killerl2;
				killerr=R.drawable.killerr2;
				break;
			case 3:
				background=R.drawable.sfondo3;
				balloon=R.drawable.pall;
				killerl=R.drawable.killerl3;
				killerr=R.drawable.killerr3;
				break;
			case 4:
				background=R.drawable.sfondo4;
				balloon=R.drawable.palb;
				killerl=R.drawable.killerl4;
				killerr=R.drawable.killerr4;
				break;
			case 5:
				background=R.drawable.sfondo5;
				balloon=R.drawable.palg;
				killerl=R.drawable.killerl5;
				killerr=R.drawable.killerr5;
				break;
			case 6:
				background=R.drawable.sfondo6;
				balloon=R.drawable.palr;
				// Scenario 6 uses one image for both killer sides.
				killerl=R.drawable.killer6;
				killerr=R.drawable.killer6;
				break;			
			}	
			
		}
		
	}

	

}
