/*
 * Callback contract that subclasses implement to react when play is tapped.
 */
package br.com.pelrivio.gamemaker;

public abstract class AbstractCustomPlayEvent {
	public abstract void clicouJogar();

}
