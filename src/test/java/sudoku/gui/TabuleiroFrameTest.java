package sudoku.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * Teste da janela do jogo, que precisa de um display (xvfb-run)
 */
class TabuleiroFrameTest {

    @Test
    void janelaMostraCliquesNovoJogoEPossiveisEmModoDebug() {
        SudokuConfig.getInstance().setDebug(true);
        TabuleiroFrame frame = new TabuleiroFrame();
        try {
            JPanel grade = (JPanel) frame.getContentPane().getComponent(0);
            JPanel acoes = (JPanel) frame.getContentPane().getComponent(1);
            TabuleiroButton dica = (TabuleiroButton) grade.getComponent(0);
            TabuleiroButton vazia = (TabuleiroButton) grade.getComponent(2);
            assertEquals("4", dica.getText());
            assertEquals("[1, 6]", vazia.getToolTipText());

            vazia.doClick();
            assertEquals("1", vazia.getText());
            // O 6 é recusado (último possível de 4x2) e a célula fica vazia
            vazia.doClick();
            assertEquals("", vazia.getText());
            vazia.doClick();
            assertEquals("1", vazia.getText());
            dica.doClick();
            assertEquals("4", dica.getText());

            ((JButton) acoes.getComponent(0)).doClick();
            assertEquals("", vazia.getText());
            assertEquals("[1, 6]", vazia.getToolTipText());

            // Com 1 em 0x6 não há solução, e "Resolver" mostra o tabuleiro como ficou, sem o 8
            // que a busca pôs em 0x7 e desfez
            ((TabuleiroButton) grade.getComponent(6)).doClick();
            ((JButton) acoes.getComponent(1)).doClick();
            assertEquals("1", ((TabuleiroButton) grade.getComponent(6)).getText());
            assertEquals("", ((TabuleiroButton) grade.getComponent(7)).getText());
        } finally {
            frame.dispose();
            SudokuConfig.getInstance().setDebug(false);
        }
    }
}
