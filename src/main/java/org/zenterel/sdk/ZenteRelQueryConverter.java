/*
 * Swing window that rewrites the SQL held in one text area in place and copies the result to the
 * system clipboard. The constructor builds the window and wires four buttons to actionPerformed.
 * That method reads the whole area, picks a conversion by which button fired, and writes the
 * result back. Query to Code wraps each line in a db.query call, Code to Query strips those calls
 * back to plain SQL, and Params to Query substitutes name=value pairs into :name placeholders.
 */
package org.zenterel.sdk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class ZenteRelQueryConverter extends JFrame implements ActionListener{
	private static final long serialVersionUID = -6934416711232503084L;
	/**
	 * Sole input and output of every conversion; its full text is read at the start of each click.
	 */
	JTextArea text;
	JButton btn_clear;
	JButton btn_code;
	JButton btn_query;
	JButton btn_param;
	/**
	 * Initial contents of the text area when the window opens.
	 */
	String defaultString="";
	public ZenteRelQueryConverter(){
		this.setTitle("ZENTEREL QUERY CONVERTER");
	    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    
	    JPanel panel = new JPanel();
	    btn_clear = new JButton("Clear");
	    btn_code = new JButton("Query to Code");
	    btn_query = new JButton("Code to Query");
	    btn_param = new JButton("Params to Query");
	    panel.add(btn_clear);
	    panel.add(btn_code);
	    panel.add(btn_query);
	    panel.add(btn_param);
	    
	    Container c = this.getContentPane();
	    c.setLayout(new BorderLayout());
	    c.add(panel, BorderLayout.NORTH);
	    
	    text = new JTextArea(defaultString);
	    JScrollPane scroll_pane = new JScrollPane(text);
	    scroll_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	    scroll_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    
	    c.add(scroll_pane, BorderLayout.CENTER);
	    
	    this.setLocation(10, 10);
	    this.setSize(800, 600);
	    this.setVisible(true);
	    // Every button reports to actionPerformed, which tells them apart by comparing the event
	    // source with these fields.
	    btn_clear.addActionListener(this);
	    btn_code.addActionListener(this);
	    btn_query.addActionListener(this);
	    btn_param.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JButton jb = (JButton) e.getSource();
		String query = text.getText();
		String new_query="";
		String new_line="";
        // Clear empties the area and, unlike the other buttons, copies nothing to the clipboard.
        if (jb == btn_clear) {
        	text.setText("");
        } else if (!"".equals(query)) {
			// Query to Code runs only on text without "db.query" and Code to Query only on text
			// with it, so a second click neither wraps nor strips twice. On a mismatch the text
			// stays as it is but is still copied.
			if((jb==btn_code&&query.indexOf("db.query")==-1)||(jb==btn_query&&query.indexOf("db.query")!=-1)){
				String[] str_array=query.split("\n");
				int s_len=-1,n_len;
				int m_len=0;
				// First pass finds the longest line after trailing blanks are removed, so every
				// wrapped line can be padded to that width and the closing quotes line up.
				if(jb==btn_code){
					for(int i=0;i<str_array.length;i++){
						new_line=str_array[i];
						new_line=new_line.replaceAll("[ \t]+$", "");
						if(m_len<new_line.length()){
							m_len=new_line.length();
						}
					}
				}
				for(int i=0;i<str_array.length;i++){
					new_line=str_array[i];
					new_line=new_line.replaceAll("[ \t]+$", "");
					if(jb==btn_code){
						if(!"".equals(new_line)){
							String str_line="";
							for(int j=new_line.length();j<m_len;j++){
								str_line+=" ";
							}
							// Backslashes are escaped before quotes so that the backslashes added
							// for quotes are not doubled. Example: "SELECT a" and "FROM t" give
							// width 8, so the second becomes db.query(" FROM t   "); with two
							// padding blanks.
							new_line="db.query(\" "+new_line.replace("\\", "\\\\").replace("\"", "\\\"")+str_line+" \");";
						}else{
							new_line="";
						}
					}else if(jb==btn_query){
						// A call placed after a // comment on the same line becomes an empty line.
						if(new_line.indexOf("db.query")>-1&&new_line.indexOf("//")>-1&&new_line.indexOf("//")<new_line.indexOf("db.query")){
							new_line="";
						}else if(new_line.indexOf("db.query")>-1){
							new_line=new_line.substring(new_line.indexOf("db.query"));
							// Keeps the text from db.query to the first ");" so anything after the
							// call on that line is dropped.
							new_line=new_line.substring(0, new_line.indexOf(");")>-1?new_line.indexOf(");")+2:new_line.length());
							new_line=new_line.replaceAll("db.query\\(\"", "");
							new_line=new_line.replaceAll("\"\\);?$", "");
							new_line=new_line.replace("\\\"", "\"").replace("\\\\", "\\");
							new_line=new_line.replaceAll("[ \t]+$", "");
							// The leading-blank count of the first non-empty extracted line
							// becomes the indent, and each line then loses at most that many
							// leading blanks. Tracing the example back gives " SELECT a" and "
							// FROM t", so s_len is 1 and both lines lose one blank.
							if(s_len==-1&&!"".equals(new_line)){
								s_len=0;
								for(int j=0;j<new_line.length();j++){
									if(" ".equals(new_line.substring(j, j+1))){
										s_len++;
									}else{
										break;
									}
								}
							}
							if(s_len>0){
								n_len=0;
								for(int j=0;j<new_line.length();j++){
									if(" ".equals(new_line.substring(j, j+1))&&n_len<s_len){
										n_len++;
									}else{
										break;
									}
								}
								if(n_len>0){
									new_line=new_line.substring(n_len);
								}
							}
						}else{
							new_line="";
						}
					}
					// Lines are rejoined with "\n", giving one output line per input line, blank
					// ones included.
					if(i>0){new_query+="\n";}
					new_query+=new_line;
				}
				query=new_query;
				text.setText(query);
			}else if(jb==btn_param){
				// Both markers are needed: the text before "--::QUERY" holds name=value lines and
				// the text after it is the query. If "--::QUERY" appears twice, only the part up
				// to the second one is used.
				if(query.indexOf("--::QUERY")>-1&&query.indexOf("--::PARAMS")>-1){
					query=query.replaceAll("--::PARAMS","");
					String[] str_array = query.split("--::QUERY", -1);
					String params=str_array[0];
					String querys=str_array[1];
					String[] params_array=params.split("\n");
					int[] params_len = new int[params_array.length];
					int k = 0;
					int i,j;
					ArrayList params_list = new ArrayList(); 
					for(i = 0, j = params_array.length; i < j; i++){
						// The value is everything after the first "=", so it may itself contain
						// "="; lines without one are skipped.
						if(!"".equals(params_array[i])&&!" ".equals(params_array[i])&&params_array[i].indexOf("=")>-1){
							int pos = params_array[i].indexOf("=");
							// params_len holds each kept entry's name length at index k, parallel
							// to params_list, and drives the sort below.
							params_len[k]=pos;
							String param_name = params_array[i].substring(0, pos);
							String param_value = params_array[i].substring(pos + 1, params_array[i].length());
							@SuppressWarnings("rawtypes")
							HashMap pdata=new HashMap();
							pdata.put("param_name", param_name);
							pdata.put("param_value", param_value);
							params_list.add(pdata);
							k++;
						}
					}
					// longest parameter names first, so a shorter name never replaces part of a longer one
					for(i = 0; i < params_len.length - 1; i++){
						for(j = i+1; j < params_len.length; j++){
							if(params_len[i]<params_len[j]){
								int temp=params_len[j];
								params_len[j]=params_len[i];
								params_len[i]=temp;
								@SuppressWarnings({ "unchecked", "rawtypes" })
								HashMap temp_data=(HashMap)params_list.get(i);
								params_list.set(i,params_list.get(j));
								params_list.set(j,temp_data);
							}
						}
					}
					for(i = 0; i < params_list.size(); i++){
						@SuppressWarnings({ "rawtypes", "unchecked" })
						HashMap data=(HashMap)params_list.get(i);
						// Name and value are taken literally, so a backslash or $ stays as it is. The
						// upper-case form of the name is replaced as well.
						querys=querys.replace(":"+data.get("param_name").toString(), data.get("param_value").toString());
						querys=querys.replace(":"+data.get("param_name").toString().toUpperCase(), data.get("param_value").toString());
					}
					query=querys;
				}
		        text.setText(query);
			}
	        // The result is copied for any non-empty text, whether or not it was converted.
	        StringSelection ss = new StringSelection(query);
	        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
	        cb.setContents(ss, ss);
        }
	}
	
	/**
	 * Entry point; the constructor itself makes the window visible.
	 */
	public static void main(String[] args) {
		new ZenteRelQueryConverter();
	}

}
