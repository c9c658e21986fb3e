/*
 * Static, program-wide per-level settings: the time limit and required hits for each level, phase
 * names, and the counts of phases, unlocked phases, free phases and worlds. All state is static
 * and replaceable through setters, so every caller sees the latest values.
 */
package br.com.pelrivio.gamemaker;

public class LevelsValues {
	
	 
	/**
	 * Indexed by level minus one; the nine default entries match the default quantidadeFases of 9.
	 */
	static int[] tempoMaximo = { 28000, 30000, 32000, 40000, 42000,
		52000, 52000, 62000, 82000 };

	static int[] acertosNecessarios = { 6, 6, 8, 8, 10,
			10, 12, 12, 15 };
	
	static String[][] nomesFases = {};
	
	static int quantidadeFases = 9;
	static int quantidadeFasesLiberadas = 0;
	static int quantidadeFasesFree = 0;
	static String urlProVersion = "";
	static int quantidadeMundos = 1;
	 
	
 
 /**
  * Levels are 1-based: level 1 reads index 0 and level 9 reads index 8, while level 0 or a level
  * past the array length throws ArrayIndexOutOfBoundsException.
  */
 public static int getTempoMaximo(final int level) {
		 
		return tempoMaximo[(level - 1)];
	}

	public static int getAcertosNecessarios(final int level) {
		return acertosNecessarios[(level - 1)];
	}
 
	 
	/**
	 * Stores the caller's array itself, so later changes the caller makes show here; it needs at
	 * least as many entries as the highest level requested.
	 */
	public static void setAcertosNecessarios(int[] acertosNecessarios) {
		LevelsValues.acertosNecessarios = acertosNecessarios;
	}

	public static void setTempoMaximo(int[] tempoMaximo) {
		LevelsValues.tempoMaximo = tempoMaximo;
	}

	public static int getQuantidadeFases() {
		return quantidadeFases;
	}

	public static void setQuantidadeFases(int quantidadeFases) {
		LevelsValues.quantidadeFases = quantidadeFases;
	}

	 
	public static String[][] getNomesFases() {
		return nomesFases;
	}

	public static void setNomesFases(String[][] nomesFases) {
		LevelsValues.nomesFases = nomesFases;
	}

	public static int getQuantidadeFasesLiberadas() {
		return quantidadeFasesLiberadas;
	}

	public static void setQuantidadeFasesLiberadas(int quantidadeFasesLiberadas) {
		LevelsValues.quantidadeFasesLiberadas = quantidadeFasesLiberadas;
	}

	public static int getQuantidadeFasesFree() {
		return quantidadeFasesFree;
	}

	public static void setQuantidadeFasesFree(int quantidadeFasesFree) {
		LevelsValues.quantidadeFasesFree = quantidadeFasesFree;
	}

	public static String getUrlProVersion() {
		return urlProVersion;
	}

	public static void setUrlProVersion(String urlProVersion) {
		LevelsValues.urlProVersion = urlProVersion;
	}

	public static int getQuantidadeMundos() {
		return quantidadeMundos;
	}

	public static void setQuantidadeMundos(int quantidadeMundos) {
		LevelsValues.quantidadeMundos = quantidadeMundos;
	}
	
	
	
	
}
