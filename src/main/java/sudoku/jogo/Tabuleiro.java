/*
 * Holds a square grid of Celula objects for a Sudoku game and keeps each empty cell's candidate
 * values in step with the values placed in its row, column and block. Placements go through
 * setCelula, which checks naoRestricoes, stores the value, strips it from peers' candidates with
 * the propaga methods and then notifies listeners. retornaRestricoes reverses a placement, giving
 * a value back only where no other placed value forbids it. solve runs a recursive backtracking
 * search in jogada, where selecionar picks each next cell by smallest nonzero custo, then
 * least-filled block, then greatest distance from the previous placement, with a random tie-break.
 * Blocks are numbered by getQuadrante, and every per-block loop repeats that numbering as a switch
 * over the same index ranges.
 */
package sudoku.jogo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Tabuleiro {
    
    /**
     * Indexed [row][column]: restricaoLinha walks array[x][i] and restricaoColuna walks
     * array[i][y]. The grid is square, so methods that use array.length for both bounds see
     * tamanho in each direction.
     */
    private Celula[][] array;
    private int tamanho;
    /**
     * Together with yAnterior, the row and column of the last cell placed through setCelula,
     * starting at 0,0. jogada passes them to selecionar, so each next cell is ranked by its
     * distance from the one just filled.
     */
    private int xAnterior;
    private int yAnterior;
    /**
     * Notified in registration order; addTabuleiroListener keeps out duplicates as judged by
     * equals.
     */
    private List<ITabuleiroListener> listeners;

    /**
     * Every board is seeded with the jogoUm givens, which use indices up to 8, so a tamanho below
     * 9 throws ArrayIndexOutOfBoundsException. Each given fires a notification, but no listener
     * can be registered yet, so none is delivered.
     */
    public Tabuleiro(int tamanho) {
        this.tamanho = tamanho;
        this.xAnterior = 0;
        this.yAnterior = 0;
        this.array = new Celula[tamanho][tamanho];
        this.listeners = new ArrayList<ITabuleiroListener>();
        
        // The cells must exist before jogoUm runs, since atribuiValor reads and writes them
        // through setCelula.
        inicializaArray();
        
        jogoUm();
    }
    
    /**
     * Each cell gets its own coordinates and the board size; selecionar and the density and
     * distance filters read the coordinates back through getX and getY.
     */
    private void inicializaArray() {
        for(int i = 0; i < tamanho; i++) {
            for(int j = 0; j < tamanho; j++) {
                this.array[i][j] = new Celula(i, j, this.tamanho);
            }
        }
    }
    
    /**
     * Accepts valor only when naoRestricoes passes in strict mode and Celula.setValor accepts it;
     * only then are peers updated, the position recorded and listeners told. A failed check
     * returns false with nothing changed. It does not look at isFixo, so setValor is the entry
     * that protects givens.
     */
    public boolean setCelula(int x, int y, int valor) {
        if(naoRestricoes(x, y, valor, true)) {
            if(!this.array[x][y].setValor(new Integer(valor)))
                return false;
            
            // Strips valor from the candidates of every row, column and block peer;
            // retornaRestricoes is the inverse used when this placement is undone.
            propagaRestricoes(x,y,valor);
            
            // Recorded after the placement so that jogada's next selecionar call measures distance
            // from this cell.
            xAnterior = x;
            yAnterior = y;
            
            // Sends a full-board event on every accepted placement, including each given loaded by
            // the constructor and each trial placement made during solve.
            notifyListeners();
            return true;
        }
        return false;
    }


    /**
     * Move entry for callers: refuses fixed cells, and when the cell already holds a value it
     * first undoes that value so its peers get it back before the new value is checked.
     */
    public boolean setValor(int x, int y, int valor) {
        if(array[x][y].isFixo()) {
            return false;
        }
        // Without this undo, peers would keep the old value stripped from their candidates and the
        // old value would still count as placed when the new one is checked. If setCelula then
        // rejects valor, the cell stays empty.
        if(array[x][y].getValor() != 0) {
           retornaRestricoes(x, y, array[x][y].getValor());
        }
        return setCelula(x,y,valor);
    }
    
    /**
     * Each pass skips (x,y) itself; the block pass also skips cells sharing its row or column,
     * which the first two passes already cover.
     */
    private void propagaRestricoes(int x, int y, int valor) {
        propagaRestricaoLinha(x,y,valor);
        propagaRestricaoColuna(x,y,valor);
        propagaRestricaoQuadrante(x,y,valor);
    }
    
    /**
     * Block bounds come from integer division: for tamanho 9, tamanho/3 is 3 and 2*tamanho/3 is 6,
     * giving ranges 0-2, 3-5 and 6-8. Each case must cover the same rows and columns that
     * getQuadrante maps to its number, and since getQuadrante returns 1 to 9 one case always runs.
     */
    private void propagaRestricaoQuadrante(int x, int y, int valor) {
        switch(getQuadrante(x,y)) {
            case 1 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        // Cells in row x or column y are left to the row and column passes; on a
                        // 9x9 board this touches only the 4 block cells outside both.
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 2 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 3 :
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 4 :
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 5 : 
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 6 :  
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 7 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 8 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;
            case 9 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y )
                            this.array[i][j].removeValor(new Integer(valor));
                    }
                }
                break;       
        }  
    }       
    
    /**
     * Walks row x and drops valor from every other cell's candidates, placed cells included.
     */
    private void propagaRestricaoLinha(int x, int y, int valor) {
        for(int i = 0; i < this.tamanho; i++) {
            if(i != y)
                this.array[x][i].removeValor(new Integer(valor));
        }
    }
    
    /**
     * Same as the row pass, down column y and skipping row x.
     */
    private void propagaRestricaoColuna(int x, int y, int valor) {
        for(int i = 0; i < this.tamanho; i++) {
            if(i != x) 
                this.array[i][y].removeValor(new Integer(valor));
        }        
    }
    
    /**
     * True only when the row, column and block checks all pass; all three run even after one
     * fails. controle picks strict mode, used by setCelula, which also rejects valor when an empty
     * peer still lists it and has custo 1; the undo path passes false and so only looks at values
     * already placed.
     */
    private boolean naoRestricoes(int x, int y, int valor, boolean controle) {
        boolean linha = false;
        boolean coluna = false;
        boolean quadrante = false;
        
        linha = restricaoLinha(x,y,valor,controle);
        coluna = restricaoColuna(x,y,valor,controle);
        quadrante = restricaoQuadrante(x,y,valor,controle);
        
        if(linha && coluna && quadrante) {     
            return true;
        }
        return false;
    }

    /**
     * Checks the block of (x,y), skipping the cell itself and every cell in its row or column,
     * since restricaoLinha and restricaoColuna check those. Example on 9x9: (4,4) is block 5, so
     * only (3,3), (3,5), (5,3) and (5,5) are looked at. The final return true covers numbers
     * outside 1 to 9, which getQuadrante never returns.
     */
    private boolean restricaoQuadrante(int x, int y, int valor, boolean controle) {
        Celula cel;
        switch(getQuadrante(x,y)) {
            case 1 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        // A peer marked verificado that already holds valor forbids it.
                        if( cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        // Strict mode only: an unverified peer with custo 1 that still lists valor
                        // also blocks the move.
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 2 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 3 :
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];                        
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 4 :
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 5 : 
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 6 :  
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 7 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 8 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
            case 9 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.isVerificado() && cel.getValor() == valor && i != x && j != y ) {
                            return false;
                        }
                        if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1 
                                && i != x && j != y ) {
                            return false;
                        }
                    }
                }
                return true;
        }
        return true;
    }
    
    /**
     * Numbers the blocks 3, 2, 1 across the top band from left to right, 4, 5, 6 across the middle
     * and 9, 8, 7 across the bottom. Example on 9x9: (0,8) has x below 3 and y at least 6, so
     * block 1; (8,0) has x at least 6 and y below 3, so block 9.
     */
    public int getQuadrante(int x, int y) {
        if(x < this.tamanho/3) {
            if(y < this.tamanho/3) {
                return 3;
            } else if(y >= 2*this.tamanho/3) {
                return 1;
            } else {
                return 2;
            }
        } else if(x >= 2*this.tamanho/3) {
            if(y < this.tamanho/3) {
                return 9;
            } else if( y >= 2*this.tamanho/3) {
                return 7;
            } else {
                return 8;
            }
        } else {
            if(y < this.tamanho/3) {
                return 4;
            } else if(y >= 2*this.tamanho/3) {
                return 6;
            } else {
                return 5;
            }
        }
    }

    /**
     * Scans column y, skipping row x, with the same two tests as the block check.
     */
    private boolean restricaoColuna(int x, int y, int valor, boolean controle) {
        Celula cel;
        for(int i = 0; i < this.tamanho; i++) {
                cel = this.array[i][y];
                if(cel.isVerificado() && cel.getValor() == valor && i != x) {
                    return false;
                }
                if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1
                        && i!= x) {
                    return false;
                }               
            }
        return true;        
    }

    /**
     * Scans row x, skipping column y, with the same two tests; the order of the first test's
     * conditions does not change its result.
     */
    private boolean restricaoLinha(int x, int y, int valor, boolean controle) {
        Celula cel;
        for(int i = 0; i < this.tamanho; i++) {
                cel = this.array[x][i];
                if(cel.isVerificado() && i != y && cel.getValor() == valor) {
                    return false;
                }
                if(controle && !cel.isVerificado() && cel.pertence(new Integer(valor)) >= 0 && cel.getCusto() == 1
                        && i!= y) {
                    return false;
                }
        }
        return true;
    }

    /**
     * Makes one top-level attempt, using (4,4), the center of a 9x9 board, as the distance
     * reference, if the board has empty cells. jogada tries every candidate, so a failed attempt
     * means there is no solution and leaves the board as it was. "Ganhou" is sent only if no
     * cell is empty, since jogada also succeeds when no cell has a nonzero custo.
     */
    public void solve() {
        // Each imprime call dumps the grid to standard output, once before and once after the
        // search.
        if(getNumCelulasVazias() > 0) {
            imprime();
            jogada(selecionar(4,4));
            imprime();
        }
        // Checked again after the search, so a board that was already full also reports Ganhou.
        if(getNumCelulasVazias() == 0) {
            this.notifyListeners(new TabuleiroEvent("Ganhou"));
        } 
    }
    
     /**
      * Counts cells whose value is 0, looping to array.length in both directions because the grid
      * is square.
      */
     private int getNumCelulasVazias() {
        int vazias = 0;
        for(int i = 0; i < this.array.length; i++) {
            for(int j = 0; j < this.array.length; j++) {
                if(this.array[i][j].getValor() == 0)
                    vazias++;
            }
        }
        return vazias;
    }

    /**
     * Narrows the cells in three stages and picks one at random: smallest nonzero custo, then
     * fewest filled cells in the block, then greatest distance from (xPadrao, yPadrao). Returns
     * null when the first stage finds nothing, which jogada treats as no moves left. Later stages
     * return a non-empty subset of a non-empty input on a 9x9 board, so the pick always has a
     * cell.
     */
    private Celula selecionar(int xPadrao, int yPadrao) {
        // menor celula
        LinkedList<Celula> maisRestringidas = getMaisRestringidas(this.array);
        // Returning here keeps the density and distance filters from working on an empty list.
        if(maisRestringidas.isEmpty()) {
            return null;
        }
        // em menor vizinhos
        LinkedList<Celula> emMenorDensidade = getEmMenorDensidade(maisRestringidas);
        // mais distante
        LinkedList<Celula> maisDistantes = getMaisDistantes(emMenorDensidade, xPadrao, yPadrao);
        
        // Math.random lies in [0,1), so index falls in 0 to size-1; the random tie-break means two
        // solve runs can take different paths.
        int index = (int) (Math.random()*maisDistantes.size());
        
        Celula escolhido = maisDistantes.get(index);
        // Logs the chosen cell and its candidates to standard output.
        System.out.println("\nescolhido: " + escolhido.getX() + "x" + escolhido.getY() + " => " + escolhido.getValoresPossiveis());
        return escolhido;
    }
    
    /**
     * Two passes: the first finds the smallest custo other than 0, the second collects every cell
     * with exactly that custo. Example: custos 0, 3, 2, 2 give menor 2 and two cells. If every
     * custo is 0, menor stays Integer.MAX_VALUE and the second pass matches only cells with that
     * custo. The parameter shadows the field; the caller passes the field.
     */
    private LinkedList<Celula> getMaisRestringidas(Celula[][] array) {
        int menor = Integer.MAX_VALUE;

        LinkedList<Celula> maisRestringidas = new LinkedList<Celula>();

        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array.length; j++) {
                if (array[i][j].getCusto() != 0) {
                    menor = Math.min(menor, array[i][j].getCusto());
                }
            }
        }

        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array.length; j++) {
                if (array[i][j].getCusto() == menor) {
                    maisRestringidas.add(array[i][j]);
                }
            }
        }

        return maisRestringidas;
    }
    
    /**
     * Keeps the cells whose block has the fewest filled cells. The start value 9 is the cell count
     * of one block on a 9x9 board, so every real density there is at most it. Density is computed
     * again in the second pass; the grid does not change between the two passes.
     */
    private LinkedList<Celula> getEmMenorDensidade(LinkedList<Celula> celulas) {
        int menorDensidade = 9;
        int densidade;
        LinkedList<Celula> emMenorDensidade = new LinkedList<Celula>();
        
        for(Celula celula : celulas) {
            densidade = calculaDensidadeQuadrante(celula.getX(), celula.getY());
            menorDensidade = Math.min(menorDensidade, densidade);
        }
        
        for(Celula celula : celulas) {
            densidade = calculaDensidadeQuadrante(celula.getX(), celula.getY());
            if(densidade == menorDensidade) {
                emMenorDensidade.add(celula);
            }
        }
        
        return emMenorDensidade;
    }
    
    /**
     * Counts cells with a nonzero value in the block holding (x,y), giving 0 to 9 on a 9x9 board.
     * The default case is not reached, since getQuadrante only returns 1 to 9.
     */
    private int calculaDensidadeQuadrante(int x, int y) {
        Celula cel;
        int den = 0;
        switch(getQuadrante(x,y)) {
            case 1 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 2 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 3 :
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];                        
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 4 :
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 5 : 
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 6 :  
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 7 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 8 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            case 9 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        cel = this.array[i][j];
                        if(cel.getValor() != 0) {
                            den++;
                        }
                    }
                }
                return den;
            default :
                return den;
        }
    }
    
    /**
     * Keeps the cells with the largest Euclidean distance from (x,y). Example from (4,4): (0,0)
     * and (8,8) are both sqrt(32), about 5.66, and (4,5) is 1, so the first two are kept. The
     * exact == on doubles holds because both passes compute each distance with the same
     * expression, and since maior starts at 0 a lone cell at (x,y) itself still matches.
     */
    private LinkedList<Celula> getMaisDistantes(LinkedList<Celula> menores, int x, int y) {
        double maior = 0;
        double distancia;
        LinkedList<Celula> maisDistantes = new LinkedList<Celula>();

        for (Celula celula : menores) {
            distancia = Math.sqrt(Math.pow((x - celula.getX()), 2) + Math.pow(y - celula.getY(), 2));
            maior = Math.max(maior, distancia);
        }

        for (Celula celula : menores) {
            distancia = Math.sqrt(Math.pow((x - celula.getX()), 2) + Math.pow(y - celula.getY(), 2));
            if (distancia == maior) {
                maisDistantes.add(celula);
            }
        }

        return maisDistantes;
    }

    /**
     * Prints each row on its own line with cells separated by tabs, using Celula.toString, then
     * two blank lines.
     */
    private void imprime() {       
        for(int i = 0; i < this.tamanho; i++) {
            System.out.println();
            for(int j = 0; j < this.tamanho; j++) {
                System.out.print(this.array[i][j].toString() + "\t");
            }
        }
        System.out.println();
        System.out.println();
    }
    
    /**
     * Depth-first search: places each candidate of celula in turn, picks the next cell and
     * recurses, and on failure undoes the placement with retornaRestricoes before trying the next
     * candidate. Returns true once selecionar finds no cell left to fill, and false when every
     * candidate has failed.
     */
    private boolean jogada(Celula celula) {
        Celula prox;
        boolean result = false;
        LinkedList<Integer> valoresAux = new LinkedList<Integer>(celula.getValoresPossiveis());
        int valor;
        
        for(int i = 0; i < valoresAux.size(); i++) {
            // valoresAux is a copy of the candidates on entry, so each one is tried once, even
            // when setCelula refuses it or the undo below rebuilds the cell's own list.
            valor = valoresAux.get(i);
            // setCelula records this cell in xAnterior and yAnterior, so the next cell is ranked
            // by distance from it.
            if(setCelula(celula.getX(), celula.getY(), valor)) {               
                prox = selecionar(xAnterior,yAnterior);
                // se prox eh null significa q eh pq n tem mais jogadas
                result = prox == null || jogada(prox);
                
                // A success deeper in the recursion returns at once and leaves every placement on
                // the board; nothing is undone on this path. The || above skips the recursive call
                // when prox is null.
                if(result) {
                    return true;
                }
                // Logs the failed value, then undoes it below; undo runs only for candidates
                // setCelula accepted, because a rejected one changed nothing.
                System.out.println(celula.toString() + " valor= " + valor);
                System.out.println("BACKTRACKING!!!\n");
                
                // BACKTRACKING
                retornaRestricoes(celula.getX(), celula.getY(), valor);
            }
        }
        // Reached when no candidate leads to a solution, including when celula had no candidates
        // at all.
        return false;
    }   
    /**
     * Undoes a placement. The cell gets valor back and is emptied before its peers are checked.
     * naoRestricoes looks at placed values, so it would otherwise still find valor here and keep
     * it out of every peer. A peer only regains valor if no other placed value in its row, column
     * or block forbids it. Peers skip the cell while it is set, so the cell itself also gets back
     * every other value that no placed peer forbids, such as one a peer placed and then undid.
     */
    private Celula retornaRestricoes(int x, int y, int valor) {
       
        this.array[x][y].addValor(valor);
        for(int v = 1; v <= this.tamanho; v++) {
            // v is added only if getValoresPossiveisAux does not already contain it and no placed
            // peer of (x,y) holds v; on a 9x9 board v runs 1 to 9.
            if(!this.array[x][y].getValoresPossiveisAux().contains(v) && naoRestricoes(x, y, v, false))
                this.array[x][y].addValor(new Integer(v));
        }
        this.array[x][y].setValor(0);
        
        // Row, column, then block; each peer is rechecked with naoRestricoes in non-strict mode,
        // which reads only placed values, so the order does not change which peers regain valor.
        retornaRestricaoLinha(x,y,valor);
        retornaRestricaoColuna(x,y,valor);
        retornaRestricaoQuadrante(x,y,valor);
        
        return array[x][y];
    }

    /**
     * Mirror of propagaRestricaoQuadrante with the same ranges per case; besides skipping row x
     * and column y, it leaves verificado cells alone and re-adds valor only when the peer's own
     * row, column and block hold no placed valor.
     */
    private void retornaRestricaoQuadrante(int x, int y, int valor) {
        switch(getQuadrante(x,y)) {
            case 1 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        // Example: after undoing 5 at (4,4), (3,3) gets 5 back unless another
                        // placed 5 sits in row 3, column 3 or block 5.
                        if(i != x && j != y && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 2 : 
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 3 :
                for(int i = 0; i < this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 4 :
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 5 : 
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 6 :  
                for(int i = this.tamanho/3; i < 2*this.tamanho/3; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 7 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 2*this.tamanho/3; j < this.tamanho; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 8 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = this.tamanho/3; j < 2*this.tamanho/3; j++) {
                        if(i != x && j != y  && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;
            case 9 : 
                for(int i = 2*this.tamanho/3; i < this.tamanho; i++) {
                    for(int j = 0; j < this.tamanho/3; j++) {
                        if(i != x && j != y && !this.array[i][j].isVerificado() 
                                && naoRestricoes(i, j, valor, false))
                            this.array[i][j].addValor(new Integer(valor));
                    }
                }
                break;       
        }  
    }

    /**
     * Gives valor back to each unverified cell in column y other than row x, if nothing placed in
     * that cell's row, column or block holds it.
     */
    private void retornaRestricaoColuna(int x, int y, int valor) {
        for(int i = 0; i < this.tamanho; i++) {
            if(i != x && !this.array[i][y].isVerificado() 
                    && naoRestricoes(i,y,valor, false))
                this.array[i][y].addValor(new Integer(valor));
        }
    }

    /**
     * Row version of the same rule, skipping column y.
     */
    private void retornaRestricaoLinha(int x, int y, int valor) {
        for(int i = 0; i < this.tamanho; i++) {
            if(i != y && !this.array[x][i].isVerificado()
                    && naoRestricoes(x,i, valor, false))
                this.array[x][i].addValor(new Integer(valor));
        }
    }
    
    /**
     * Returns false for a listener already registered, by equals, so each one is updated once per
     * event.
     */
    public boolean addTabuleiroListener(ITabuleiroListener listener) {
        if(this.listeners.contains(listener))
            return false;
        return this.listeners.add(listener);
    }
    
    /**
     * Returns whether the listener was registered.
     */
    public boolean removeTabuleiroListener(ITabuleiroListener listener) {
        return this.listeners.remove(listener);
    }
    
    /**
     * Builds an event from the grid and delivers it through the overload below; sent after every
     * accepted setCelula.
     */
    public void notifyListeners() {
        TabuleiroEvent event = new TabuleiroEvent(this.array);
        notifyListeners(event);
    }
    
    /**
     * Calls update on each listener in registration order on the caller's thread; a listener that
     * adds or removes listeners during update makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public void notifyListeners(TabuleiroEvent event) {
        for(ITabuleiroListener listener : this.listeners) {
            listener.update(event);
        }
    }
    
    /**
     * No bounds checks: coordinates outside 0 to tamanho-1 throw ArrayIndexOutOfBoundsException.
     */
    public Celula getCelula(int x, int y) {
        return this.array[x][y];
    }
    
    public int getValor(int x, int y) {
        return this.array[x][y].getValor();
    }
    
    /**
     * Returns the board's own array, so writes through it change this board without checks or
     * notifications.
     */
    public Celula[][] getTabuleiro() {
        return this.array;
    }
    
    /**
     * Loads a given: places it through setCelula, then marks it fixed so setValor refuses to
     * change it. setFixo runs whatever setCelula returned.
     */
    private void atribuiValor(int x, int y, int valor) {
        setCelula(x,y,valor);
        getCelula(x,y).setFixo(true);
    }            
            
    /**
     * Loads 30 givens into a 9x9 board; the constructor calls it for every board.
     */
    private void jogoUm() {        
        atribuiValor(0,0,4);        
        atribuiValor(0,1,7);      
        atribuiValor(1,0,8);       
        
        atribuiValor(0,4,3);       
        atribuiValor(0,5,9);        
        atribuiValor(0,8,2);       
        atribuiValor(1,5,1);           
        
        atribuiValor(2,2,2);       
        atribuiValor(2,7,5);       
        
        atribuiValor(3,2,8);       
        atribuiValor(3,3,1);        
        atribuiValor(3,4,5);        
        atribuiValor(3,5,4);       
        atribuiValor(3,7,7);       
        
        atribuiValor(4,1,1);       
        atribuiValor(4,5,2);      
        atribuiValor(4,6,3);       
        
        atribuiValor(5,0,7);       
        atribuiValor(5,2,4);        
        atribuiValor(5,8,5);      
        
        atribuiValor(6,0,3);       
        atribuiValor(6,2,7);       
        atribuiValor(6,4,1);        
        atribuiValor(6,6,8);       
        
        atribuiValor(7,1,4);      
        atribuiValor(7,2,9);       
        atribuiValor(7,4,6);       
        
        atribuiValor(8,2,5);      
        atribuiValor(8,4,4);      
        atribuiValor(8,7,6);      
    }

    /**
     * Builds a board, replays the same 30 givens through setCelula, then solves and prints. The
     * constructor has already loaded these givens through jogoUm, so each call here targets a cell
     * that already holds its value.
     */
    private static void createJogoUm() {
        Tabuleiro jogo = new Tabuleiro(9);
        jogo.setCelula(0,0,4);        
        jogo.setCelula(0,1,7);      
        jogo.setCelula(1,0,8);       
        
        jogo.setCelula(0,4,3);       
        jogo.setCelula(0,5,9);        
        jogo.setCelula(0,8,2);       
        jogo.setCelula(1,5,1);           
        
        jogo.setCelula(2,2,2);       
        jogo.setCelula(2,7,5);       
        
        jogo.setCelula(3,2,8);       
        jogo.setCelula(3,3,1);        
        jogo.setCelula(3,4,5);        
        jogo.setCelula(3,5,4);       
        jogo.setCelula(3,7,7);       
        
        jogo.setCelula(4,1,1);       
        jogo.setCelula(4,5,2);      
        jogo.setCelula(4,6,3);       
        
        jogo.setCelula(5,0,7);       
        jogo.setCelula(5,2,4);        
        jogo.setCelula(5,8,5);      
        
        jogo.setCelula(6,0,3);       
        jogo.setCelula(6,2,7);       
        jogo.setCelula(6,4,1);        
        jogo.setCelula(6,6,8);       
        
        jogo.setCelula(7,1,4);      
        jogo.setCelula(7,2,9);       
        jogo.setCelula(7,4,6);       
        
        jogo.setCelula(8,2,5);      
        jogo.setCelula(8,4,4);      
        jogo.setCelula(8,7,6);      
        
        jogo.solve();
    }
    
    /**
     * Loads the 25 givens of a second puzzle through atribuiValor, marking each fixed.
     */
    private void jogoDificil() {
        atribuiValor(0,3,4);        
        
        atribuiValor(1,0,5);       
        atribuiValor(1,2,1);        
        atribuiValor(1,3,3);             
        atribuiValor(1,5,6);        
        
        atribuiValor(2,4,9);       
        atribuiValor(2,7,7);        
        atribuiValor(2,8,2);        
        
        atribuiValor(3,0,9);        
        atribuiValor(3,3,2);        
        atribuiValor(3,5,5);        
        atribuiValor(3,6,8);        
        atribuiValor(3,7,1);        
        
        atribuiValor(4,0,4);                
        atribuiValor(4,7,5);        
        atribuiValor(4,8,7);        
        
        atribuiValor(5,0,8);        
        
        atribuiValor(6,1,3);        
        
        atribuiValor(6,5,8);        
        atribuiValor(6,6,7);        
        
        atribuiValor(7,4,1);        
        atribuiValor(7,6,6);        
        
        atribuiValor(8,2,6);        
        
        atribuiValor(8,7,9);        
        atribuiValor(8,8,1);        
        
    }     
    
    /**
     * Builds a board, places a second puzzle's 25 values through setCelula and solves. The
     * constructor has already loaded the jogoUm givens, so each value here is accepted only if it
     * passes naoRestricoes against them, and accepted values are not marked fixed.
     */
    private static void createJogoDificil() {
        Tabuleiro jogo = new Tabuleiro(9);
        jogo.setCelula(0,3,4);
        
        jogo.setCelula(1,0,5);
        jogo.setCelula(1,2,1);
        jogo.setCelula(1,3,3);       
        jogo.setCelula(1,5,6);
        
        jogo.setCelula(2,4,9);
        jogo.setCelula(2,7,7);
        jogo.setCelula(2,8,2);
        
        jogo.setCelula(3,0,9);
        jogo.setCelula(3,3,2);
        jogo.setCelula(3,5,5);
        jogo.setCelula(3,6,8);
        jogo.setCelula(3,7,1);
        
        jogo.setCelula(4,0,4);
        jogo.setCelula(4,7,5);
        jogo.setCelula(4,8,7);
        
        jogo.setCelula(5,0,8);
        
        jogo.setCelula(6,1,3);
        
        jogo.setCelula(6,5,8);
        jogo.setCelula(6,6,7);
        
        jogo.setCelula(7,4,1);
        jogo.setCelula(7,6,6);
        
        jogo.setCelula(8,2,6);
        
        jogo.setCelula(8,7,9);
        jogo.setCelula(8,8,1);
        
        jogo.solve();
    }
    
    /**
     * Runs the first puzzle; results show only on standard output, since no listener is registered
     * before solve sends its events.
     */
    public static void main(String[] args) {
        createJogoUm();
    }
}
