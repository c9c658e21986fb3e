/*
 * Lazily created singleton that holds app-wide state shared across screens: sound, music and
 * vibration switches, the main activity, the current phase panel, the background music player, the
 * game mode, ad and service ids, language settings and feature flags. getInstance builds the one
 * instance on first call and returns it afterwards. The private constructor keeps other code from
 * making more. Most members are plain fields with a getter and setter and no checks, and several
 * are package-private or public, so same-package code can bypass the accessors. LayoutUtils reads
 * the main activity and ActivityIniciarFase reads the phase panel from here, so both must be set
 * before those classes are used.
 */
package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.media.MediaPlayer;

public class ApplicationContext {
	
	/**
	 * Returns whatever player was set; nothing in this class creates, starts or releases it.
	 */
	public MediaPlayer getMediaPlayerBackground() {
		return mediaPlayerBackground;
	}

	/**
	 * Starts true; only package code can read it through isTelaJogoFundoFixo, though its setter is
	 * public.
	 */
	boolean telaJogoFundoFixo = true;

	boolean isTelaJogoFundoFixo() {
		return telaJogoFundoFixo;
	}

	public void setTelaJogoFundoFixo(boolean telaJogoFundoFixo) {
		this.telaJogoFundoFixo = telaJogoFundoFixo;
	}

	public void setMediaPlayerBackground(MediaPlayer mediaPlayerBackground) {
		this.mediaPlayerBackground = mediaPlayerBackground;
	}

	private MediaPlayer mediaPlayerBackground;
	private static ApplicationContext instance;
	/**
	 * Game mode choices; gamemode starts as UNDEFINED until setGameMode is called.
	 */
	public enum GameMode {IS_MULTIPLAYER, IS_IA, IS_VERSUS, UNDEFINED};
	
	private ApplicationContext() {
		
	}
  
  
	/**
	 * Sound, music and vibration all start enabled.
	 */
	private boolean sound = true;
	private boolean music = true;
	private boolean vibrate = true;
	boolean isProVersion = false;
	boolean iniciado = false;
	PnlAbstractFase abstractFase;
	String urlFacebook;
	String urlImagemFacebbok;
	String nomeJogo;
	boolean possuiCategorias = true;
	
	/**
	 * Starts at 0 and changes only through setNumLevelsLiberados or direct package access.
	 */
	int numLevelsLiberados = 0;
	String idAdMob = "pendente";
	String idAdMobPopup = "pendente";
	private String idFacebook;
	
	/**
	 * Language code starts as "PT", with a language count of one.
	 */
	String idioma = "PT";
	int quantidadeIdiomas = 1;
	private String idScoreloop = null;
	private String idScoreLoopSecret = null;
	String flagNomeJogo = "";
	boolean fecharQuandoTerminarTempo = true;
	public boolean amazon = false;
	public boolean botoesFaseFundoFixo = false;
	boolean permiteMultiplayer = false;
	boolean tentarPublicarFaceImediat = false;
	
	private String applicationIdZenvovex = "";
	private String applicationKeyZenvovex = "";
	private String applicationSecretZenvovex = "";
	private String applicationVersionZenvovex ="1";
	private int distributorIdZenvovex = 7;
	
	public boolean possuiFaseUnica = false;
	
	
	public boolean authenticated = false;
	
	/**
	 * The first call creates the instance and every later call returns the same object, so state
	 * set anywhere is seen everywhere.
	 */
	public static ApplicationContext getInstance() {
		if(instance == null){
			instance = new ApplicationContext();
		}
		return instance;
	}
	
	
	
	
	/**
	 * Main activity that LayoutUtils uses for screen size, density and setContentView; it must be
	 * set before LayoutUtils is first loaded.
	 */
	private Activity activityPrincipal;

	public Activity getActivityPrincipal() {
		return activityPrincipal;
	}


	public void setActivityPrincipal(Activity activityPrincipal) {
		this.activityPrincipal = activityPrincipal;
	}


	public boolean isMusic() {
		return music;
	}


	public void setMusic(boolean music) {
		this.music = music;
	}


	public boolean isSound() {
		return sound;
	}


	public void setSound(boolean sound) {
		this.sound = sound;
	}


	public boolean isVibrate() {
		return vibrate;
	}


	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}


	public boolean isIsProVersion() {
		return isProVersion;
	}


	public void setIsProVersion(boolean isProVersion) {
		this.isProVersion = isProVersion;
	}


	/**
	 * ActivityIniciarFase shows this panel as its content, so call setAbstractFase before starting
	 * that activity or it receives null.
	 */
	public PnlAbstractFase getAbstractFase() {
		return abstractFase;
	}


	public void setAbstractFase(PnlAbstractFase abstractFase) {
		this.abstractFase = abstractFase;
	}


	public String getIdAdMob() {
		return idAdMob;
	}


	public void setIdAdMob(String idAdMob) {
		this.idAdMob = idAdMob;
	}


	/**
	 * Starts false; this class only stores the flag and never sets it itself.
	 */
	public boolean isIniciado() {
		return iniciado;
	}


	public void setIniciado(boolean iniciado) {
		this.iniciado = iniciado;
	}


	public String getUrlFacebook() {
		return urlFacebook;
	}


	public void setUrlFacebook(String urlFacebook) {
		this.urlFacebook = urlFacebook;
	}


	public String getUrlImagemFacebbok() {
		return urlImagemFacebbok;
	}


	public void setUrlImagemFacebbok(String urlImagemFacebbok) {
		this.urlImagemFacebbok = urlImagemFacebbok;
	}


	public String getNomeJogo() {
		return nomeJogo;
	}


	public void setNomeJogo(String nomeJogo) {
		this.nomeJogo = nomeJogo;
	}


	public int getNumLevelsLiberados() {
		return numLevelsLiberados;
	}


	public void setNumLevelsLiberados(int numLevelsLiberados) {
		this.numLevelsLiberados = numLevelsLiberados;
	}


	public String getIdioma() {
		return idioma;
	}


	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}


	public int getQuantidadeIdiomas() {
		return quantidadeIdiomas;
	}


	public void setQuantidadeIdiomas(int quantidadeIdiomas) {
		this.quantidadeIdiomas = quantidadeIdiomas;
	}


	public String getIdScoreLoopSecret() {
		return idScoreLoopSecret;
	}


	public void setIdScoreLoopSecret(String idScoreLoopSecret) {
		this.idScoreLoopSecret = idScoreLoopSecret;
	}


	public String getIdScoreloop() {
		return idScoreloop;
	}


	public void setIdScoreloop(String idScoreloop) {
		this.idScoreloop = idScoreloop;
	}


	public String getFlagNomeJogo() {
		return flagNomeJogo;
	}


	public void setFlagNomeJogo(String flagNomeJogo) {
		this.flagNomeJogo = flagNomeJogo;
	}


	public boolean isPossuiCategorias() {
		return possuiCategorias;
	}


	public void setPossuiCategorias(boolean possuiCategorias) {
		this.possuiCategorias = possuiCategorias;
	}


	public boolean isFecharQuandoTerminarTempo() {
		return fecharQuandoTerminarTempo;
	}


	public void setFecharQuandoTerminarTempo(boolean fecharQuandoTerminarTempo) {
		this.fecharQuandoTerminarTempo = fecharQuandoTerminarTempo;
	}
	
	
	/**
	 * Promotion flag starts false and is only stored here.
	 */
	private boolean promocaoAtiva = false;


	public boolean isPromocaoAtiva() {
		return promocaoAtiva;
	}


	public void setPromocaoAtiva(boolean promocaoAtiva) {
		this.promocaoAtiva = promocaoAtiva;
	}

	private GameMode gamemode = GameMode.UNDEFINED;
	

	
	/**
	 * Accepts any value, including null; getGameMode returns exactly what was set.
	 */
	public void setGameMode(GameMode gm ) {
		this.gamemode = gm;
	}


	public GameMode getGameMode() {
		return gamemode;
	}


	/**
	 * The Zenvovex id, key, secret and version are plain stored strings that nothing in this class
	 * reads.
	 */
	public String getApplicationIdZenvovex() {
		return applicationIdZenvovex;
	}


	public void setApplicationIdZenvovex(String applicationIdZenvovex) {
		this.applicationIdZenvovex = applicationIdZenvovex;
	}


	public String getApplicationKeyZenvovex() {
		return applicationKeyZenvovex;
	}


	public void setApplicationKeyZenvovex(String applicationKeyZenvovex) {
		this.applicationKeyZenvovex = applicationKeyZenvovex;
	}


	public String getApplicationSecretZenvovex() {
		return applicationSecretZenvovex;
	}


	public void setApplicationSecretZenvovex(String applicationSecretZenvovex) {
		this.applicationSecretZenvovex = applicationSecretZenvovex;
	}


	public String getApplicationVersionZenvovex() {
		return applicationVersionZenvovex;
	}


	public void setApplicationVersionZenvovex(String applicationVersionZenvovex) {
		this.applicationVersionZenvovex = applicationVersionZenvovex;
	}


	/**
	 * Returns the stored distributor id, which starts at 7 unless changed.
	 */
	public int getDistributorIdZenvovex() {
		return distributorIdZenvovex;
	}


	public void setDistributorIdZenvovex(int distributorIdZenvovex) {
		this.distributorIdZenvovex = distributorIdZenvovex;
	}


	/**
	 * Multiplayer permission starts false; this class does not check it against the game mode.
	 */
	public boolean isPermiteMultiplayer() {
		return permiteMultiplayer;
	}


	public void setPermiteMultiplayer(boolean permiteMultiplayer) {
		this.permiteMultiplayer = permiteMultiplayer;
	}


	public boolean isTentarPublicarFaceImediat() {
		return tentarPublicarFaceImediat;
	}


	public void setTentarPublicarFaceImediat(boolean tentarPublicarFaceImediat) {
		this.tentarPublicarFaceImediat = tentarPublicarFaceImediat;
	}


	/**
	 * Public field with an accessor pair, so both routes reach the same value.
	 */
	public boolean isBotoesFaseFundoFixo() {
		return botoesFaseFundoFixo;
	}


	public void setBotoesFaseFundoFixo(boolean botoesFaseFundoFixo) {
		this.botoesFaseFundoFixo = botoesFaseFundoFixo;
	}


	public boolean isPossuiFaseUnica() {
		return possuiFaseUnica;
	}


	public void setPossuiFaseUnica(boolean possuiFaseUnica) {
		this.possuiFaseUnica = possuiFaseUnica;
	}


	/**
	 * The banner and popup ad ids are returned exactly as stored, with no validation.
	 */
	public String getIdAdMobPopup() {
		return idAdMobPopup;
	}


	public void setIdAdMobPopup(String idAdMobPopup) {
		this.idAdMobPopup = idAdMobPopup;
	}


	/**
	 * Stays null until setIdFacebook is called.
	 */
	public String getIdFacebook() {
		return idFacebook;
	}


	public void setIdFacebook(String idFacebook) {
		this.idFacebook = idFacebook;
	}
	

	 
	
	
	

}
