/*
 * Maps a score to zero to three stars.
 */
package br.com.pelrivio.gamemaker;

public class CalculaEstrelas {
	public int getNumEstrelas(int fase, int pontuacao){
		
		// Checked from the top down, so 60 gives 2 stars and 24 gives 0.
		if(pontuacao>=75){
			return 3;
		}
		if(pontuacao>=50){
			return 2;
		}
		if(pontuacao>=25){
			return 1;
		}
		return 0; 
	}

}
