package sudoku.jogo;

import java.util.EventObject;

/**
 * Evento de Tabuleiro Listener
 *
 */
public class TabuleiroEvent extends EventObject {
    /**
     * @param source Tabuleiro que sofreu alteração até este evento.
     */
    public TabuleiroEvent(Object source) {
        // The source is the changed board, which listeners read with getSource.
        super(source);
    }
}
