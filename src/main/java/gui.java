/*
 * Runs randomized select on a shuffled permutation of 1..n and then animates insertion sort on it,
 * in a Swing window laid out with absolute bounds. A Generuj click builds and shuffles num and
 * creates the bars and labels for an upper working view and a lower sorted view. main runs on its
 * own thread and spins on the shared volatile stop flag, which each Dalej click clears, so every
 * partition and each later phase waits for one click. prevW, side and flag carry state from one
 * partition call to the next.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class gui extends JFrame {
  
  int width = 1000;
  int height = 600;
  private static int[] num;
  
  /**
   * Pixels per unit of value: a bar for value v is v*colHeight tall, and its bottom sits at
   * data*colHeight plus panelbot in the upper view or sortedbot in the lower one; with data=10 and
   * v=4 the upper bar spans y 98 to 110.
   */
  private static int colHeight = 3;
  private static int sortedbot = 323;
  private static int panelbot = 80;
  
  /**
   * Element count read from the size field; it also pushes both views further down as it grows.
   */
  static int data = 0;
  
  /**
   * Volatile so that a write made on the event thread by a Dalej click is seen by the thread
   * spinning on it.
   */
  static volatile boolean stop = true;
  
  // Zmienne potrzebne w randomize-select
  static int prevW = 0;
  /**
   * 0 after the last step kept p..q and 1 after it kept q+1..r; partition reads it to pick which
   * end to drop when it draws the previous pivot again.
   */
  static int side = 0;
  /**
   * False until the first partition has finished, so the first call never narrows its range.
   */
  static boolean flag = false;
  
  private static JButton begin;
  private static JButton gen;
  private static JTextField edit;
  private static JTextField size;
  private static Panel [] panel;
  private static Label [] val;
  private static Label [] up;
  private static Panel [] panelsorted;
  private static Label [] valsorted;
  private static Label [] upsorted;
  private static Label partVal;
  
  private static gui okno;
  
	// insertion_sort
	
	public static void insertion_sort(int[] a)  {
	
		int j=0;
		// Each step shifts larger values right in a and redraws the moved bar and label, then
		// writes temp into the gap.
		for (int i=1; i<a.length; i++)  {
			
		    int temp = a[i];
		    
		    for (j=i-1; j>=0 && a[j]>temp; j--)  {
		    	a[j+1] = a[j];
		    	panelsorted[j+1].setBounds(25+j*15, data*colHeight+sortedbot-a[j]*colHeight, 10, a[j]*colHeight);
			    valsorted[j+1].setText(Integer.toString(a[j]));
		    }
		    
		    a[j+1] = temp;
		    // Żeby zwizualizować działanie algorytmu, aby nie korzystał z wartości "temp",
		    // aktualnie sortowana wartość nie jest przesuwana w czasie działania
		    // a dopiero na koniec pod zindeksowaną cyfrę
		    panelsorted[j+1].setBounds(25+j*15, data*colHeight+sortedbot-temp*colHeight, 10, temp*colHeight);
		    valsorted[j+1].setText(Integer.toString(temp));
			// The 50 ms pause per inserted value makes each step visible in the lower view.
			try{
  		    Thread.sleep(50);
		    } catch(InterruptedException intExcept){};
		}
	}
	
 	/**
 	 * One listener class serves both buttons and tells them apart by the button's text.
 	 */
 	class ActEvent implements ActionListener {
 		
		private JButton b;
		ActEvent(JButton b) {
			this.b = b;
		}
		public void actionPerformed(ActionEvent e) {
		
			if (b.getText().equals("Generuj")) {
			
				// num becomes 1..data, so every value is distinct and equals its rank.
				data = Integer.parseInt(size.getText());
				num = new int[data];
				
				for(int i=1; i<=data; i++)  {
				  num[i-1] = i;
				}
				
				// Wymieszanie danych
				for (int i=0; i<data; i++) {
				  Random rand = new Random();
				  // The remainder after abs is 0..data-2, so w is 1..data-1; with data=5, w is 1
				  // to 4. With data=1 there is nothing to swap with, so w is 0.
				  int w = data>1 ? Math.abs(rand.nextInt()%(data-1))+1 : 0;
				  int temp = num[i];
				  num[i] = num[w];
				  num[w] = temp;
				}
					
				// Upper bars show num in its current order; lower bars get bounds only once main
				// fills the sorted view.
				panel = new Panel[data];
				for (int i=0; i<data; i++)  {
				  panel[i] = new Panel();
				  panel[i].setBounds(10+i*15, data*colHeight+panelbot-num[i]*colHeight, 10, num[i]*colHeight);
				  panel[i].setBackground(Color.black);
				  okno.add(panel[i]);
			  }
			  
			  panelsorted = new Panel[data];
				for (int i=0; i<data; i++)  {
				  panelsorted[i] = new Panel();
				  panelsorted[i].setBackground(Color.black);
				  okno.add(panelsorted[i]);
			  }
			    
			  val = new Label[data];
			  for (int i=0; i<data; i++) {
			    val[i] = new Label("");
			    val[i].setBounds(5+i*15, data*colHeight+panelbot, 20, 10);
			    val[i].setText(Integer.toString(num[i]));
			    val[i].setFont(new Font("Arial", Font.PLAIN, 10));
			    val[i].setAlignment(Label.CENTER);
			    okno.add(val[i]);
				}
				        
			  valsorted = new Label[data];
			  for (int i=0; i<data; i++) {
			    valsorted[i] = new Label("");
			    valsorted[i].setBounds(5+i*15, data*colHeight+sortedbot, 20, 10);
			    valsorted[i].setFont(new Font("Arial", Font.PLAIN, 10));
			    valsorted[i].setAlignment(Label.CENTER);
			    okno.add(valsorted[i]);
				}
				        
			  // up numbers positions from 1, matching the 1-based statistic typed into edit.
			  up = new Label[data];
			  for (int i=0; i<data; i++) {
			    up[i] = new Label("");
			    up[i].setBounds(5+i*15, data*colHeight+panelbot+10, 20, 10);
			    up[i].setText(Integer.toString(i+1));
			    up[i].setFont(new Font("Arial", Font.PLAIN, 10));
			    up[i].setAlignment(Label.CENTER);
			    okno.add(up[i]);
				}
			        
			  upsorted = new Label[data];
			  for (int i=0; i<data; i++) {
			    upsorted[i] = new Label("");
			    upsorted[i].setBounds(5+i*15, data*colHeight+sortedbot+10, 20, 10);
			    upsorted[i].setFont(new Font("Arial", Font.PLAIN, 10));
			    upsorted[i].setAlignment(Label.CENTER);
			    okno.add(upsorted[i]);
				}
				
			  // Both are disabled so the arrays are not rebuilt while main is using them.
			  gen.setEnabled(false);
			  size.setEnabled(false);
			  
			}
			
			else if (num != null) {
			
			 	// Until "Generuj" has made num, this button does nothing.
			 	// The first click only arms the run and relabels the button; the click on "Dalej"
			 	// then releases the waiting thread through stop.
			 	if( begin.getText().equals("Zacznij") )  {
			 		stop = true;
			 		begin.setText("Dalej");
			 		edit.setEnabled(false);
			 		gen.setEnabled(false);
			 		size.setEnabled(false);
				} else  {
				  stop = false;
				}
			}
		}
  }
	
	// partition
	
	public static int partition(int []num, int p, int r)  {
	
		int left = p;
		int right=r;
		
		// Balansowanie algorytmu w celu ominięcia problemu z "Duplicates":
		// Jeżeli wylosuje ten sam klucz co poprzednio,
		// zawęż zakres losowania o jeden element po tej stronie,
		// po której leży aktualny przedział, i losuj dalej,
		// dopóki klucz nie będzie inny niż poprzedni
		Random rand = new Random();
		// The pivot is a random value from num[p..r]; the remainder after abs lies in 0..r-p.
		int w = num[Math.abs(rand.nextInt()%(r-p+1))+p];
		
		// On a repeat of the previous pivot, one extra draw leaves out num[p] when side is 0 or
		// num[r] when side is 1, and the bound is restored afterwards.
		if( prevW==w && flag)  {
			
			if (side==0)  {
				++p;
				w = num[Math.abs(rand.nextInt()%(r-p+1))+p];
				--p;
			} else  {
				--r;
				w = num[Math.abs(rand.nextInt()%(r-p+1))+p];
				++r;
			}
		}
		
		// prevW starts at 0 and values start at 1, so the first call never loops here.
		// random_select only calls with r>p, so the range holds two distinct values and at least
		// one differs from prevW.
		while(w==prevW) {
			w = num[Math.abs(rand.nextInt()%(r-p+1))+p];
		}
		
		prevW = w;
		// For [3,1,2] with p=0, r=2 and w=2, the first swap gives [2,1,3] and the second gives
		// [1,2,3]; the scans then meet at index 1, where the pivot sits.
		while(left<right)  {
		
			while(num[left]<w)
				++left;
			while(num[right]>w)
				--right;
		  int temp = num[right];
			num[right] = num[left];
			num[left] = temp;
			
		}
		
		// Each partition pauses here until the next Dalej click.
		stop = true;
			
		while(stop){};
		
		partVal.setText("Posortowane wzgledem "+w);
		
	  // In the trace above, right ends at 1, so 0 is returned: the last index of the part left of
	  // the pivot.
	  return right-1;
	}
	
	// randomized_select

  public static int random_select(int[] num, int p, int r, int i){
    // A one-element range holds the answer itself.
    if(p==r){
      return num[p];
    }
    else{
      int q = partition(num, p, r);
      flag = true;
      for (int j=0; j<num.length; j++)  {
        val[j].setText(Integer.toString(num[j]));
      }
      // k counts the elements in p..q, so for p=0 and q=0 k is 1.
      int k = q-p+1;
      if(i<=k)  {
      
      	side = 0;
      	for (int j=0; j<num.length; j++)  {
          panel[j].setBounds(10+j*15, data*colHeight+panelbot-num[j]*colHeight, 10, num[j]*colHeight);
          // The range kept for the next step is drawn black and the rest grey.
          if( j>=p && j<=q )  panel[j].setBackground(Color.black); else panel[j].setBackground(new Color(190, 190, 190));
        }
      
      	return random_select(num, p, q, i);
      }
      
      else{
      
      	side = 1;
      	for (int j=0; j<num.length; j++)  {
          panel[j].setBounds(10+j*15, data*colHeight+panelbot-num[j]*colHeight, 10, num[j]*colHeight);
          if( j>=q+1 && j<=r ) panel[j].setBackground(Color.black); else panel[j].setBackground(new Color(190, 190, 190));
        }
      
      	// Past the k left elements, the wanted rank within q+1..r is i-k.
      	return random_select(num, q+1, r, i-k);
    }
  }
}
	
	// MAIN
	
  gui(String title)  {
		super(title);
		// With a null layout every component is placed by its own setBounds call.
		setLayout(null);
		setBounds(10, 10, width, height);
		
		begin = new JButton("Zacznij");
		begin.setBounds(10, 3, 100, 20);
		begin.addActionListener(new ActEvent(begin));
		add(begin);
		
		gen = new JButton("Generuj");
		gen.setBounds(270, 3, 100, 20);
		gen.addActionListener(new ActEvent(gen));
		add(gen);
		
		edit = new JTextField("Statystyka");
		edit.setBounds(120, 3, 100, 21);
		edit.setDisabledTextColor(Color.gray);
		add(edit);
		
		size = new JTextField("Rozmiar danych");
		size.setBounds(380, 3, 100, 21);
		size.setDisabledTextColor(Color.gray);
		add(size);
		
		partVal = new Label("");
		partVal.setBounds(10, 22, 600, 20);
		add(partVal);
		
		setVisible(true);
	}
	
  public static void main(String args[]){
    okno = new gui("Randomized Select");
    okno.setDefaultCloseOperation(EXIT_ON_CLOSE);
    
    // Czekaj na input użytkownika
    stop = true;
    while(stop){};
    // The number in edit is the 1-based rank sought.
    int res = random_select(num, 0, num.length-1, Integer.parseInt(edit.getText()) );
    // res is used here as a position; since the values are 1..data, res-1 lies in 0..data-1.
    panel[res-1].setBackground(Color.red);
    partVal.setText( partVal.getText()+" (koniec), "+edit.getText()+" statystyka to "+res);
    
    // Zivuzalizacja wyniku Randomized-Select'a dla ostatecznej wartości, wyizolowanej
    // w ramach swojego przedziału, odpowiadającej k-statystyce
   	for (int i=0; i<data; i++)  {
 		  panelsorted[i].setBounds(10+i*15, data*colHeight+sortedbot-num[i]*colHeight, 10, num[i]*colHeight);
 		  panelsorted[i].setBackground(Color.black);
 		  valsorted[i].setText(Integer.toString(num[i]));
 		  upsorted[i].setText(Integer.toString(i+1));
	  }
	  
	  // The position equal to the requested rank is marked red.
	  panelsorted[Integer.parseInt(edit.getText())-1].setBackground(Color.red);
	  
    // Czekaj na input użytkownika
    stop = true;
    while(stop){};
    
    // Posortowanie całej tablicy algorytmem wsadzania
    
    begin.setEnabled(false);
	  
	  // Sorts num in place, redrawing the lower view as it goes.
	  insertion_sort(num);
	  
  }
}
