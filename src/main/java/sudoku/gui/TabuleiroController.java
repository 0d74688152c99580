package sudoku.gui;

import java.util.ArrayList;
import java.util.List;

import sudoku.jogo.ITabuleiroListener;
import sudoku.jogo.Tabuleiro;

/**
 * Controlador do tabuleiro do Sudoku, faz a interação entre a interface gráfica
 * (Swing) e a parte lógica do jogo
 *
 */

public class TabuleiroController {

    /** Tabuleiro do jogo */
    private Tabuleiro tabuleiro;

    /** Tamanho do tabuleiro */
    private int tamanho;

    /** Listeners que escutam alterações no tabuleiro */
    private List<ITabuleiroListener> tabuleiroListener;

    /**
     * Construtor
     * 
     * @param tamanho do tabuleiro passado
     */
    public TabuleiroController(int tamanho) {
        // Tabuleiro do tamanho passado
        tabuleiro = new Tabuleiro(tamanho);
        this.tamanho = tamanho;
        tabuleiroListener = new ArrayList<ITabuleiroListener>();
    }

    /**
     * Adiciona listener ao tabuleiro
     * 
     * @param listener tabuleiro listener que sera escutado
     */
    public void addTabuleiroListener(ITabuleiroListener listener) {
        // The listener is registered on the current board and also kept in the controller's list,
        // so novoJogo can attach it again to the replacement board.
        tabuleiro.addTabuleiroListener(listener);
        tabuleiroListener.add(listener);
    }

    /**
     * Método para incrementar o valor
     * em determinada célula
     * 
     * @param x posiçao x
     * @param y posição y
     */
    public void increment(int x, int y) {
        // Starts at the value after the current one, so an empty cell (0) starts at 1.
        int valor = tabuleiro.getValor(x, y) + 1;

        // Skips values missing from the auxiliary list. Once the candidate passes tamanho, the
        // cell is reset to 0. For example, on a 9x9 board, clicks go 8, 9, 0.
        while (!tabuleiro.getTabuleiro()[x][y].getValoresPossiveisAux()
                .contains(valor)) {
            valor++;
            if (valor > tamanho) {
                valor = 0;
                break;
            }
        }
        tabuleiro.setValor(x, y, valor);
    }

    /**
     * Getter
     * 
     * @param i posição x
     * @param j posição y
     * @return quadrante no tabuleiro
     */

    public int getQuadrante(int i, int j) {
        return tabuleiro.getQuadrante(i, j);
    }
    
    /**
     * Cria um novo tabuleiro, reinicia o
     * objeto caso o usuario comece outra partida
     * de Sudoku durante o jogo
     */

    public void novoJogo() {
        // A new board starts with no listeners. The saved ones are added before notifying, so the
        // view redraws the fresh game.
        tabuleiro = new Tabuleiro(tamanho);
        for (ITabuleiroListener listener : tabuleiroListener) {
            tabuleiro.addTabuleiroListener(listener);
        }
        tabuleiro.notifyListeners();
    }

    /**
     * Notifica a alteração do tabuleiro para os listeners
     */

    public void updateJogo() {
        tabuleiro.notifyListeners();
    }
    /**
     * Método para resolver o Sudoku
     */

    public void solve() {
        tabuleiro.solve();
    }

}
