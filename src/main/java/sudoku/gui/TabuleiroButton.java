package sudoku.gui;

import java.awt.Color;

import javax.swing.JButton;

/**
 * Classe que representa o botão de uma célula do tabuleiro
 *
 */

public class TabuleiroButton extends JButton {
    /** Coordenada X do botão */
    private int cordX;
    /** Coordenad y do botão */
    private int cordY;

/**
 * Construtor que define as coordenadas x,y do botão e a cor do quadrante
 * 
 * @param x correspondente valor no eixo x
 * @param y correspondente valor no eixo y
 * @param quadrante quadrante ao qual o botão pertence, que define a cor
 */
    public TabuleiroButton(int x, int y, int quadrante) {
        // The coordinates are stored, and the quadrante only sets the background colour.
        cordX = x;
        cordY = y;
        setColor(quadrante);
    }

/**
 * Define a cor de fundo do botão conforme o número do quadrante
 * @param quadrante número do quadrante (1 a 9)
 */    
    private void setColor(int quadrante) {
        // Quadrants 1, 5 and 9 are yellow, 2, 6 and 7 blue, and 3, 4 and 8 green. Any other number
        // leaves the background unchanged.
        switch (quadrante) {
        case 1:
        case 5:
        case 9:
            setBackground(Color.YELLOW);
            break;
        case 2:
        case 6:
        case 7:
            setBackground(Color.BLUE);
            break;
        case 3:
        case 4:
        case 8:
            setBackground(Color.GREEN);
            break;
        }
    }

/**
 * Getter
 * @return Coordenada x do tabuleiro
 */    
    public int getCordX() {
        return cordX;
    }

/**
 * Getter
 * @return Coordenada y do tabuleiro
 */    
    public int getCordY() {
        return cordY;
    }

}
