package sudoku.gui;

/**
 * Classe que gerencia configurações iniciais do jogo de Sudoku como tamanho
 * do tabuleiro
 *
 */
public class SudokuConfig {
    
    /**
     * Created on the first getInstance call. The constructor is private, so the class itself never
     * makes a second instance.
     */
    private static SudokuConfig instance;
    
    /**
     * Default board size, used until setTamanhoTabuleiro changes it.
     */
    private int tamanhoTabuleiro = 9;

    /** Variável que configura o modo debug. {@code true} se o modo debug
     * estiver ativado e {@code false} caso contrário. Por padrão o modo debug
     * é desabilitado */
    private boolean debug = false;

    private SudokuConfig() {
    }
    
/**
 * Obtém a instância única (singleton) da configuração, criando-a na
 * primeira chamada
 * @return a instância da classe
 */
    public static SudokuConfig getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new SudokuConfig();
        }
        return instance;
    }

/**
 * Indica se o modo debug está ativado
 * @return {@code true} se o modo debug estiver ativado
 */
    public boolean isDebug() {
        return debug;
    }

/**
 * Ativa ou desativa o modo debug
 * @param debug {@code true} para ativar o modo debug
 */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
/**
 * Retorna o tamanho definido para o tabuleiro, por padrão 9.
 * @return tamanho do tabuleiro
 */
    public int getTamanhoTabuleiro() {
        return tamanhoTabuleiro;
    }
/**
 * Modificador do tamanho do tabuleiro
 * @param tamanhoTabuleiro novo tamanho do tabuleiro
 */
    public void setTamanhoTabuleiro(int tamanhoTabuleiro) {
        this.tamanhoTabuleiro = tamanhoTabuleiro;
    }

}
