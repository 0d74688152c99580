package sudoku.jogo;

import java.util.EventListener;

/**
 * Interface para receber eventos de alteração no tabuleiro.
 */

public interface ITabuleiroListener extends EventListener {

    /**
     * Recebe notificação de alteração no tabuleiro.
     * 
     * @param event Evento que contém o tabuleiro alterado.
     */
    void update(TabuleiroEvent event);

}
