/*
 * Exercises the controller of a 9 by 9 board only through the events it sends. Each test builds a
 * controller with novoController, whose listener appends every event source to eventos, then reads
 * the newest board with ultimoTabuleiro. A source is either a Celula[][] board or a message such
 * as "Ganhou". JUnit makes a new instance per test, so eventos starts empty each time. Expected
 * values rely on the starting puzzle, such as the fixed 4 at 0x0.
 */
package sudoku.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import sudoku.jogo.Celula;
import sudoku.jogo.ITabuleiroListener;
import sudoku.jogo.TabuleiroEvent;

/**
 * Testes do controlador: incremento de uma célula, novo jogo e resolução
 */
class TabuleiroControllerTest {

    /** Fontes dos eventos recebidos, na ordem */
    private List<Object> eventos = new ArrayList<Object>();

    /**
     * The listener stores each source unfiltered, so eventos mixes boards and messages in arrival
     * order.
     */
    private TabuleiroController novoController() {
        TabuleiroController controller = new TabuleiroController(9);
        controller.addTabuleiroListener(new ITabuleiroListener() {
            public void update(TabuleiroEvent event) {
                eventos.add(event.getSource());
            }
        });
        return controller;
    }

    /**
     * Scans from the end because a later event may carry a different array (novoJogo does), so
     * only the newest reflects current state; returns null if no board event arrived.
     */
    private Celula[][] ultimoTabuleiro() {
        for (int i = eventos.size() - 1; i >= 0; i--) {
            if (eventos.get(i) instanceof Celula[][]) {
                return (Celula[][]) eventos.get(i);
            }
        }
        return null;
    }

    @Test
    void incrementPassaPelosValoresPermitidosEVoltaAVazio() {
        TabuleiroController controller = novoController();
        // Em 0x6 só 1 e 6 são permitidos
        int[] esperados = {1, 6, 0};
        for (int esperado : esperados) {
            // No updateJogo call here, so increment itself must send a board event; the value goes
            // 0, 1, 6, then back to 0.
            controller.increment(0, 6);
            assertEquals(esperado, ultimoTabuleiro()[0][6].getValor().intValue());
        }
    }

    @Test
    void novoJogoNotificaTabuleiroNovoComAsDicas() {
        TabuleiroController controller = novoController();
        controller.increment(0, 6);
        Celula[][] antigo = ultimoTabuleiro();
        // Clearing ensures the board read next comes from novoJogo, not the earlier increment.
        eventos.clear();
        controller.novoJogo();
        Celula[][] novo = ultimoTabuleiro();
        assertTrue(novo != antigo);
        assertEquals(0, novo[0][6].getValor().intValue());
        assertEquals(4, novo[0][0].getValor().intValue());
        assertTrue(novo[0][0].isFixo());
    }

    @Test
    void solvePreencheUmaSolucaoValidaEAvisaGanhou() {
        TabuleiroController controller = novoController();
        controller.solve();
        assertEquals("Ganhou", eventos.get(eventos.size() - 1));
        Celula[][] tabuleiro = ultimoTabuleiro();
        // Cada linha, coluna e quadrante 3x3 contém os valores de 1 a 9
        for (int a = 0; a < 9; a++) {
            Set<Integer> linha = new HashSet<Integer>();
            Set<Integer> coluna = new HashSet<Integer>();
            Set<Integer> quadrante = new HashSet<Integer>();
            for (int b = 0; b < 9; b++) {
                linha.add(tabuleiro[a][b].getValor());
                coluna.add(tabuleiro[b][a].getValor());
                // For a=4, b=5 this reads row 3+1=4, column 3+2=5, inside the centre quadrant of
                // rows and columns 3 to 5.
                quadrante.add(tabuleiro[a / 3 * 3 + b / 3][a % 3 * 3 + b % 3].getValor());
            }
            for (Set<Integer> grupo : Arrays.asList(linha, coluna, quadrante)) {
                assertEquals(9, grupo.size());
                assertTrue(!grupo.contains(0));
            }
        }
    }

    @Test
    void solveSemSolucaoTerminaSemGanhouEDeixaOTabuleiro() {
        final TabuleiroController controller = novoController();
        // 1 em 0x6 é aceito, mas deixa 0x2 e 4x2, na mesma coluna, só com o 6
        controller.increment(0, 6);
        // Fails after 10 seconds instead of hanging if the search on an unsolvable board never
        // ends.
        assertTimeoutPreemptively(Duration.ofSeconds(10), new Executable() {
            public void execute() {
                controller.solve();
            }
        });
        assertFalse(eventos.contains("Ganhou"));
        // The user's 1 stays and 0x2 is still empty, so the search undid its own moves.
        assertEquals(1, ultimoTabuleiro()[0][6].getValor().intValue());
        assertEquals(0, ultimoTabuleiro()[0][2].getValor().intValue());
    }
}
