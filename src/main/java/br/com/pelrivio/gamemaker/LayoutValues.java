/*
 * Mutable holder for three int text colours of a detailed product view: title, price and body
 * text. The fields are public, so the getters and setters are only one of two routes to the same
 * values.
 */
package br.com.pelrivio.gamemaker;

public class LayoutValues {
	
	public int corTextoTituloProdutoDetalhado;
	public int corTextoPrecoProdutoDetalhado;
	public int corTextoProdutoDetalhado;
	
	public int getCorTextoPrecoProdutoDetalhado() {
		return corTextoPrecoProdutoDetalhado;
	}
	public void setCorTextoPrecoProdutoDetalhado(
			int corTextoPrecoProdutoDetalhado) {
		this.corTextoPrecoProdutoDetalhado = corTextoPrecoProdutoDetalhado;
	}
	public int getCorTextoProdutoDetalhado() {
		return corTextoProdutoDetalhado;
	}
	public void setCorTextoProdutoDetalhado(int corTextoProdutoDetalhado) {
		this.corTextoProdutoDetalhado = corTextoProdutoDetalhado;
	}
	public int getCorTextoTituloProdutoDetalhado() {
		return corTextoTituloProdutoDetalhado;
	}
	public void setCorTextoTituloProdutoDetalhado(
			int corTextoTituloProdutoDetalhado) {
		this.corTextoTituloProdutoDetalhado = corTextoTituloProdutoDetalhado;
	}
	

}
