package sudoku.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sudoku.jogo.Celula;
import sudoku.jogo.ITabuleiroListener;
import sudoku.jogo.TabuleiroEvent;

/**
 * Janela do jogo de Sudoku: mostra o tabuleiro como uma grade de botões e
 * os botões "Novo Jogo" e "Resolver"
 *
 */
public class TabuleiroFrame extends JFrame implements ITabuleiroListener {

    /** Controlador do tabuleiro */
    private TabuleiroController controller;

    /** Botões das células, nas mesmas coordenadas do tabuleiro */
    private TabuleiroButton[][] botoes;

    /**
     * Construtor que monta a grade de botões com o tamanho definido em
     * {@link SudokuConfig} e desenha o tabuleiro inicial
     */
    public TabuleiroFrame() {
        super("Sudoku");
        int tamanho = SudokuConfig.getInstance().getTamanhoTabuleiro();
        controller = new TabuleiroController(tamanho);
        botoes = new TabuleiroButton[tamanho][tamanho];

        JPanel grade = new JPanel(new GridLayout(tamanho, tamanho));
        for (int x = 0; x < tamanho; x++) {
            for (int y = 0; y < tamanho; y++) {
                final TabuleiroButton botao = new TabuleiroButton(x, y, controller.getQuadrante(x, y));
                // updateJogo redesenha também quando o valor é recusado e a célula fica vazia
                botao.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        controller.increment(botao.getCordX(), botao.getCordY());
                        controller.updateJogo();
                    }
                });
                botoes[x][y] = botao;
                grade.add(botao);
            }
        }

        JButton novoJogo = new JButton("Novo Jogo");
        novoJogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.novoJogo();
            }
        });
        JButton resolver = new JButton("Resolver");
        resolver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.solve();
                // Sem solução, a busca desfaz tudo sem avisar, e a grade é redesenhada aqui
                controller.updateJogo();
            }
        });
        JPanel acoes = new JPanel();
        acoes.add(novoJogo);
        acoes.add(resolver);

        getContentPane().add(grade, BorderLayout.CENTER);
        getContentPane().add(acoes, BorderLayout.SOUTH);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(540, 580);

        controller.addTabuleiroListener(this);
        controller.updateJogo();
    }

    /**
     * Escreve o valor de cada célula no seu botão (vazio para 0) quando a
     * fonte do evento é o tabuleiro; quando é a mensagem "Ganhou", a mostra
     * numa caixa de diálogo
     */
    public void update(TabuleiroEvent event) {
        if (event.getSource() instanceof Celula[][]) {
            Celula[][] celulas = (Celula[][]) event.getSource();
            for (int x = 0; x < botoes.length; x++) {
                for (int y = 0; y < botoes.length; y++) {
                    int valor = celulas[x][y].getValor();
                    botoes[x][y].setText(valor == 0 ? "" : String.valueOf(valor));
                    if (SudokuConfig.getInstance().isDebug()) {
                        botoes[x][y].setToolTipText(celulas[x][y].getValoresPossiveis().toString());
                    }
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, event.getSource());
        }
    }

    /**
     * Inicia o jogo; com o argumento {@code debug} ativa o modo debug
     * @param args argumentos da linha de comando
     */
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("debug")) {
            SudokuConfig.getInstance().setDebug(true);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new TabuleiroFrame().setVisible(true);
            }
        });
    }
}
