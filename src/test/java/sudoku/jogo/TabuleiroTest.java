package sudoku.jogo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Testes do resolvedor de console e das regras do tabuleiro do jogo um
 */
class TabuleiroTest {

    @Test
    void mainImprimeTabuleiroResolvido() {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(saida));
        try {
            Tabuleiro.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        String[] linhas = saida.toString().trim().split("\n");
        // As últimas nove linhas são o tabuleiro final, uma linha do tabuleiro por linha
        for (int i = linhas.length - 9; i < linhas.length; i++) {
            assertEquals(9, linhas[i].trim().split("\t").length, linhas[i]);
            assertFalse(linhas[i].contains("=0-"), linhas[i]);
        }
    }

    @Test
    void setValorRecusaValorRepetidoNaLinhaColunaOuQuadrante() {
        Tabuleiro tabuleiro = new Tabuleiro(9);
        // Na célula 0x6, 4 está na linha 0, 8 na coluna 6 e 5 no quadrante
        assertFalse(tabuleiro.setValor(0, 6, 4));
        assertFalse(tabuleiro.setValor(0, 6, 8));
        assertFalse(tabuleiro.setValor(0, 6, 5));
        assertEquals(0, tabuleiro.getValor(0, 6));
        assertTrue(tabuleiro.setValor(0, 6, 1));
        assertEquals(1, tabuleiro.getValor(0, 6));
    }

    @Test
    void setValorNaoAlteraCelulaFixa() {
        Tabuleiro tabuleiro = new Tabuleiro(9);
        assertFalse(tabuleiro.setValor(0, 0, 5));
        assertFalse(tabuleiro.setValor(0, 0, 0));
        assertEquals(4, tabuleiro.getValor(0, 0));
    }

    @Test
    void setValorRecusaUltimoPossivelDeUmaCelulaVazia() {
        Tabuleiro tabuleiro = new Tabuleiro(9);
        // 6 é permitido em 0x2 pelas regras, mas é o único possível de 4x2, na mesma coluna
        assertEquals(Arrays.asList(6), tabuleiro.getCelula(4, 2).getValoresPossiveis());
        assertFalse(tabuleiro.setValor(0, 2, 6));
        assertEquals(0, tabuleiro.getValor(0, 2));
    }

    @Test
    void trocarValorDevolveOValorAntigoAsCelulasVizinhas() {
        Tabuleiro tabuleiro = new Tabuleiro(9);
        assertTrue(tabuleiro.setValor(0, 6, 1));
        assertEquals(Arrays.asList(6), tabuleiro.getCelula(0, 2).getValoresPossiveis());
        // A célula é esvaziada e o 1 volta para 0x2 antes de o 6 ser colocado, que tira o 6 de 0x2
        assertTrue(tabuleiro.setValor(0, 6, 6));
        assertEquals(6, tabuleiro.getValor(0, 6));
        assertEquals(Arrays.asList(1), tabuleiro.getCelula(0, 2).getValoresPossiveis());
    }

    @Test
    void esvaziarCelulaDevolveValorQueUmVizinhoColocouEDesfez() {
        Tabuleiro tabuleiro = new Tabuleiro(9);
        // 1x3 recebe e perde o 5 enquanto 0x3 está com 8; depois 0x3 é esvaziada
        assertTrue(tabuleiro.setValor(0, 3, 8));
        assertTrue(tabuleiro.setValor(1, 3, 5));
        assertTrue(tabuleiro.setValor(1, 3, 0));
        assertTrue(tabuleiro.setValor(0, 3, 0));
        assertTrue(tabuleiro.setValor(0, 3, 5));
    }
}
