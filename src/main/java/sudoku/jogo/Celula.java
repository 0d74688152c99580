package sudoku.jogo;

import java.util.LinkedList;

/**
 * Representa cada célula dentro do tabuleiro.
 *
 */
public class Celula {

    /** Posição na matriz em x */
    private int cordX;

    /** Posição na matriz em y */
    private int cordY;

    /** Todos os possíveis valores que essa célula receberá */
    private LinkedList<Integer> valoresPossiveis;
    
    /** Todos os possíveis valores existentes */
    private LinkedList<Integer> valoresPossiveisAux;

    /** Número de valores possíveis */
    private int custo;

    /** Valor atual do tabuleiro. Define a resposta */
    private Integer valor;
    private int tamanho;

    /**
     * Flipped on each setVerificado call. isVerificado answers from valor instead.
     */
    private boolean verificado = false;
    private boolean fixo;

    public Celula(int x, int y, int tam) {
        tamanho = tam;
        cordX = x;
        cordY = y;
        valor = 0;
        // Both lists start as separate lists holding 1 to tamanho. setValor checks
        // valoresPossiveis, and addValor rebuilds valoresPossiveis from valoresPossiveisAux.
        valoresPossiveis = carregaValores();
        valoresPossiveisAux = carregaValores();
        // custo starts equal to tamanho, for example 9 on a 9x9 board.
        custo = valoresPossiveis.size();
        fixo = false;
    }

    /**
     * Check
     * 
     * @return valor fixo encontrado
     */
    public boolean isFixo() {
        return fixo;
    }

    /**
     * Setter
     * 
     * @param fixo altera valor fixo para resposta encontrada no Sudoku
     */
    public void setFixo(boolean fixo) {
        this.fixo = fixo;
    }

    /**
     * Inicia a lista de valores possíveis com os números de 1 até o tamanho
     * 
     * @return lista contendo os valores de 1 até o tamanho
     */

    private LinkedList<Integer> carregaValores() {
        LinkedList<Integer> lista = new LinkedList<Integer>();
        for (int i = 1; i <= tamanho; i++) {
            lista.add(new Integer(i));
        }
        return lista;
    }
/**
 * Atualiza o custo com o tamanho da lista de valores possíveis
 */
    public void setCusto() {
        // custo is a cached size, so this must run after every change to valoresPossiveis.
        custo = valoresPossiveis.size();
    }

    /**
     * Adiciona valor possível
     * 
     * @param novo valor a ser adicionado
     * 
     * Primeiramente altera-se a versão verificado e em seguida
     * insere-se o valor na lista auxiliar, da qual a lista de possíveis
     * é copiada. Altera-se o custo
     */
    public void addValor(Integer novo) {
        setVerificado();
        // The value is appended at the end, so the lists are not kept sorted, and a value already
        // present is stored twice. The fresh copy also restores candidates emptied by limpaList.
        valoresPossiveisAux.addLast(novo);
        valoresPossiveis = new LinkedList<Integer>(valoresPossiveisAux);
        setCusto();
    }

    /**
     * Verifica se um valor está na lista de possíveis da célula
     * 
     * @param valor a ser pesquisado
     * @return retorna a posição do objeto, se ele não existe na lista
     *         retornara -1
     */
    public int pertence(Integer valor) {
        // verifica na lista de possíveis se o valor esta lá
        for (int i = 0; i < valoresPossiveis.size(); i++) {
            // Compares int values rather than Integer references, which are not guaranteed to be
            // identical.
            if (valoresPossiveis.get(i).intValue() == valor.intValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Remove um valor qualquer da lista de valores possíveis
     * @param valor a ser removido
     */
    public void removeValor(Integer valor) {
        int pos = this.pertence(valor);

        // valor must stay an Integer here. With an int argument, remove would take it as an index.
        if (valoresPossiveisAux.contains(valor)) {
            valoresPossiveisAux.remove(valor);
        }
        // custo changes only when the value was in the candidate list.
        if (pos >= 0) {
            valoresPossiveis.remove(pos);
            setCusto();
        }
    }

    /**
     * Limpa a lista de valores possívels na célula
     */
    public void limpaList() {
        valoresPossiveis.clear();
        setCusto();
    }

    /**
     * Getter
     * @return posição x
     */
    public int getX() {
        return cordX;
    }

    /**
     * Getter
     * @return posição y
     */
    public int getY() {
        return cordY;
    }

    /**
     * Getter
     * @return tamanho da lista de possíveis
     */
    public int getCusto() {
        return custo;
    }

    /**
     * Modifica o valor da célula com o valor recebido, depois de o conferir
     * na lista de valores possíveis; o valor 0 limpa a célula
     * 
     * @param valor para a posição
     * @return boolean retorna se foi possíve modificar ou não
     */
    public boolean setValor(Integer valor) {
        // A fixed cell rejects every change, including clearing with 0.
        if (isFixo()) {
            return false;
        }

        // Accepting a candidate empties the candidate list, so custo becomes 0. It also drops the
        // value from the auxiliary list.
        if (pertence(valor) >= 0) {
            this.valor = valor;
            limpaList();
            valoresPossiveisAux.remove(valor);
            setVerificado();
            return true;
        } else if (valor == 0) {
            this.valor = valor;
            setVerificado();
            return true;
        }
        return false;
    }

    /**
     * Getter
     * 
     * @return valor referente a determinada posição
     */
    public Integer getValor() {
        return valor;
    }

    /**
     * Alterna o estado de verificação da célula
     */
    public void setVerificado() {
        if (verificado) {
            verificado = false;
        } else {
            verificado = true;
        }
    }
    /**
     * Verifica se o valor em determinada posição é diferente de 0
     * @return true / false
     */
    public boolean isVerificado() {
        if (valor != 0) {
            return true;
        }
        return false;
    }

    /**
     * Getter
     * @return lista de valores possíveis
     */
    public LinkedList<Integer> getValoresPossiveis() {
        return valoresPossiveis;
    }

    /**
     * Getter
     * @return lista auxiliar de valores possíveis
     */
    public LinkedList<Integer> getValoresPossiveisAux() {
        return valoresPossiveisAux;
    }
    /**
     * Representa a célula como texto de acordo com sua coordenada x, y
     * e seu valor, seguidos da lista de possíveis separada por espaço
     */
    @Override
    public String toString() {
        // For example, a cell at 2,5 with no value and candidates 1 and 3 gives "2x5=0-[1 3]".
        return cordX + "x" + cordY + "=" + valor + "-" + listaPossiveis();
    }

    /**
     * Lista os possíveis a partir da lista de possíveis
     * para o toString
     * @return String com os números da lista de possíveis
     * separados por espaço, entre colchetes
     */
    private String listaPossiveis() {
        String result = "[";
        for (int i = 0; i < valoresPossiveis.size(); i++) {
            result += valoresPossiveis.get(i) + " ";
        }
        // trim drops the trailing space. Candidates 1 and 3 give "[1 3]", and an empty list gives
        // "[]".
        result = result.trim() + "]";
        return result;
    }
}
