/*
 * Serves a group of developer pages under /jstarksdk/query that help write database code. The
 * pages convert between plain SQL and db.query(...) Java lines, draft insert, select, update and
 * delete text from a table's columns, and render pasted log text through CoreUtils.toQueryBind.
 * One page generates an Action class, a Service class and four JSP files for a table. Each handler
 * builds its whole HTML response as strings, adds the shared fn_cate script and tab bar, and
 * passes the text to toPrint. Column metadata comes from QueryAssistService and CodeAssistService,
 * and the save handler checks its target paths before writing any file.
 */
package org.zenterel.sdk.assist;

import java.io.File;
import java.util.HashMap;

import zenterel.platform.HtmlUtils;
import zenterel.platform.SystemChannel;

import org.zenterel.framework.core.CoreUtils;
import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.hs.Txt;
import org.zenterel.framework.web.annotation.Control;
import org.zenterel.framework.web.annotation.Link;
import org.zenterel.platform.common.CommonUtils;
import org.zenterel.utils.FileUtils;

@Control(40)
public class QueryAssistAction extends SystemChannel
{	
	//-------------------------------------------------------------------------
	public Boolean StartMethod() throws Exception
	//-------------------------------------------------------------------------
	{
		// Always returns true; no per-request condition is evaluated here.
		return new Boolean(true);
	}
	
	//-------------------------------------------------------------------------
	public void FinishMethod() throws Exception
	//-------------------------------------------------------------------------
	{
	}
	
	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/index.do")
	public void doIndex() throws Exception
	//-------------------------------------------------------------------------
	{
		// The index URL renders the same page as tab C, so source generation is the view this
		// address lands on.
		doQueryAssistTableCode();
	}
	
	//-------------------------------------------------------------------------
	private String getScript()
	//-------------------------------------------------------------------------
	{
	    // Returns the fn_cate browser function that every page embeds. It maps the tab letter
	    // passed as j_cate to one handler of this class: A to query/code conversion, B to table
	    // queries, C to source generation and D to log conversion. Any other letter leaves the
	    // browser where it is.
	    Txt txt= new Txt();
	    
	    txt.a("    function fn_cate(j_cate)");
		txt.a("    {");
		txt.a("        if(j_cate=='A'){document.location = jskfn_open_url(\"/jstarksdk/query/query_assist_query_code.do\");}");
		txt.a("        else if(j_cate=='B'){document.location = jskfn_open_url(\"/jstarksdk/query/query_assist_table_query.do\");}");
		txt.a("        else if(j_cate=='C'){document.location = jskfn_open_url(\"/jstarksdk/query/query_assist_table_code.do\");}");
		txt.a("        else if(j_cate=='D'){document.location = jskfn_open_url(\"/jstarksdk/query/query_assist_log_query.do\");}");
		txt.a("    };");
	    
	    return txt.toString();
	}
	
	//-------------------------------------------------------------------------
	private String getTab()
	//-------------------------------------------------------------------------
	{
		// Entries are label/letter pairs in display order C, B, A, D, and the letters must match
		// the branches of fn_cate in getScript. Each caller sets j_cate in ro to its own letter
		// just before calling. That ro is passed to HtmlUtils.getTabList together with the
		// function name and the field name.
		DList catelist= new DList();
			
		catelist.add(new String[]{"Generate Source Code", "C"});
		catelist.add(new String[]{"Table -> Query", "B"});
		catelist.add(new String[]{"Query <-> Code", "A"});
		catelist.add(new String[]{"Log -> Query", "D"});
		
		return HtmlUtils.getTabList(ro, catelist, "fn_cate", "j_cate", true);
	}
	
	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/query_assist_query_code.do")
	public void doQueryAssistQueryCode() throws Exception
	//-------------------------------------------------------------------------
	{
		// Converts the textarea text in one of two directions chosen by a_type, then shows it
		// again. Mode a wraps each SQL line as a padded db.query(...) Java statement, and mode b
		// strips such statements back to bare SQL. The page script fills a_type before each
		// submit. When text was posted, the script also tries to copy the result to the clipboard
		// on load.
		Txt txt= new Txt();
		
		String query= ro.getString("query");
		String new_query= "";
		String new_line= "";
		
		// Conversion runs only when the input is non-empty and its current form fits the
		// direction: mode a needs text with no db.query in it, and mode b needs text that contains
		// one. Pressing Conversion on wrapped code, pressing Reverse on plain SQL, or sending no
		// a_type returns the input unchanged. This keeps wrapped code from being wrapped twice and
		// plain SQL from being blanked.
		if(!ro.nullString("query") && ((ro.equals("a_type","a") && query.indexOf("db.query")==-1) || (ro.equals("a_type","b") && query.indexOf("db.query")!=-1)))
		{
			// Lines are split on CRLF, the line break browsers use when they submit textarea
			// content. The result is joined again with plain LF further down.
			String[] str_array= query.split("\r\n");
			// s_len stays -1 until mode b reaches its first non-empty statement, then holds that
			// line's count of leading spaces. m_len holds the widest line, used only by mode a.
			int s_len= -1;
			int m_len= 0;
			
			if(ro.equals("a_type","a"))
			{
				// This first pass runs for mode a only. It finds the widest line after trailing
				// blanks are dropped, measured on CoreUtils.reHtml of the line, so every wrapped
				// line can be padded to one width.
				for(int i=0;i<str_array.length;i++)
				{
					new_line= str_array[i];
					new_line= new_line.replaceAll("[ \t]+$", "");
					if(m_len < CoreUtils.reHtml(new_line).length()) m_len= CoreUtils.reHtml(new_line).length();
				}
			}
			
			for(int i=0;i<str_array.length;i++)
			{
				new_line= str_array[i];
				// Trailing spaces and tabs are removed in both modes before any length or content
				// test.
				new_line= new_line.replaceAll("[ \t]+$", "");
				
				if(ro.equals("a_type","a"))
				{
					// In mode a a blank line stays empty and gets no db.query wrapper, but it
					// keeps its place in the output.
					if(!"".equals(new_line))
					{
						String str_line= "";
						
						// Pads the line to m_len so the closing quotes line up. Example, for text
						// that CoreUtils.reHtml leaves unchanged: with lines "select *" (8
						// characters) and "from t" (6 characters), m_len is 8. The second line
						// gets 2 spaces and becomes db.query(" from t   "); beneath db.query("
						// select * ");.
						for(int j=CoreUtils.reHtml(new_line).length();j<m_len;j++) str_line+= " ";
						
						// Escapes the line for a Java string literal. Backslashes are doubled
						// first, so the backslashes added for quotes and for the &#34; entity are
						// not doubled again. One space is placed inside each quote; mode b removes
						// the leading one through s_len and the trailing one through the
						// trailing-blank trim.
						new_line= "db.query(\" " + new_line.replace("\\","\\\\").replace("\"","\\\"").replace("&#34;","\\&#34;") + str_line + " \");";
					}
					else
					{
						new_line= "";
					}
				}
				else if(ro.equals("a_type","b"))
				{
					// A db.query call with // before it on the same line counts as commented out
					// and yields an empty line instead of SQL.
					if(new_line.indexOf("db.query")>-1 && new_line.indexOf("//")>-1 && new_line.indexOf("//")<new_line.indexOf("db.query"))
					{
						new_line= "";
					}
					else if(new_line.indexOf("db.query")>-1)
					{
						// Everything before db.query is dropped, such as indentation or an
						// assignment. The text is then cut just after the first ");" so trailing
						// code or comments are removed; when no ");" exists, the rest of the line
						// is kept.
						new_line= new_line.substring(new_line.indexOf("db.query"));
						new_line= new_line.substring(0,new_line.indexOf(");")>-1?new_line.indexOf(");")+2:new_line.length());
						// Removes the call's opening and closing in both the quote form and the
						// &#34; entity form. The closing pattern also matches when the semicolon
						// is missing.
						new_line= new_line.replaceAll("db.query\\(\"","");
						new_line= new_line.replaceAll("\"\\);?$","");
						new_line= new_line.replaceAll("db.query\\(&#34;","");
						new_line= new_line.replaceAll("&#34;\\);?$","");
						// Undoes the escaping done by mode a. Escaped quotes and escaped entities
						// are restored first and doubled backslashes last, so a restored backslash
						// cannot join a following quote.
						new_line= new_line.replace("\\\"","\"").replace("\\&#34;","&#34;").replace("\\\\","\\");
						// Removes the padding and the closing space that mode a put before the
						// closing quote.
						new_line= new_line.replaceAll("[ \t]+$", "");
						
						// indentation of the first non-empty line is removed from every line
						if(s_len==-1 && !"".equals(new_line))
						{
							// Only spaces are counted; a tab ends the count. Example: db.query("
							// select a "); becomes " select a", so s_len is 1. If the first
							// statement has no indent, s_len is 0 and later lines keep all their
							// spaces.
							s_len= 0;
							for(int j=0;j<new_line.length();j++)
							{
								if(!" ".equals(new_line.substring(j,j+1))) break;
								s_len++;
							}
						}
						// Each later line loses at most s_len leading spaces and stops at its
						// first non-space character, so deeper indentation inside the SQL
						// survives. With s_len 1, "   and b=1" becomes "  and b=1", and "select a"
						// stays as it is.
						if(s_len>0)
						{
							int n_len= 0;
							for(int j=0;j<new_line.length();j++)
							{
								if(!" ".equals(new_line.substring(j,j+1))) break;
								if(n_len>=s_len) break;
								n_len++;
							}
							if(n_len>0) new_line= new_line.substring(n_len);
						}
					}
					else
					{
						// In mode b, lines without db.query, such as other Java code, become empty
						// lines.
						new_line= "";
					}	
				}
				// Every input line yields one output line, including the emptied ones, so the line
				// count is preserved. The LF goes before every line except the first.
				if(i>0) new_query+= "\n";
				new_query+= new_line;
			}
			
			// query now carries the converted text into the textarea below; when the guard at the
			// top fails, it is still the original input.
			query= new_query;
		}
		
		txt.a("<!DOCTYPE html>");
		txt.a("<html lang=\"ko\">");
		txt.a("<head>");
		txt.a(CommonUtils.getHeader(ro));
		txt.a("<script type=\"text/javascript\">");
		txt.a("    window.onload = function()");
		txt.a("    {");
		// Both onload and onerror wrap framework calls in try/catch. The page therefore still
		// loads when the parent frame lacks jskfn_offloading or when jskfn_error is missing.
		txt.a("        try{parent.jskfn_offloading();}catch(e){}");
		txt.a("        fn_init();");
		txt.a("    };");
		
		txt.a("    window.onerror = function(msg,url,line)");
		txt.a("    {");
		txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
		txt.a("    };");
		
		txt.a("    function fn_init()");
		txt.a("    {");
		// The textarea height is set to the window's client height minus 160 pixels; its inline
		// 300px height applies only until this runs.
		txt.a("        var imageHeight = document.documentElement.clientHeight;");
		txt.a("        jskfn.getId(\"query\").style.height=(imageHeight-160)+\"px\";");
		// The clipboard call is written into the page only when query is non-empty in ro, so a
		// first visit with no text shows no alert.
		if(!ro.nullString("query")) txt.a("            fn_clipboard_copy();");
		txt.a("    };");
		
		txt.a("    function fn_a_submit()");
		txt.a("    {");
		// Both buttons post the form to this same handler. They differ only in the a_type value
		// they set first, which selects the conversion direction.
		txt.a("        jskfn.getId(\"a_type\").value=\"a\";");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_query_code.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");

		txt.a("    function fn_b_submit()");
		txt.a("    {");
		txt.a("        jskfn.getId(\"a_type\").value=\"b\";");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_query_code.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");

		txt.a("    function fn_clipboard_copy()");
		txt.a("    {");
	    txt.a("        try");
	    txt.a("        {");
	    // window.clipboardData is not defined in every browser. Where it is missing, the call
	    // throws and the empty catch skips both the copy and the alert.
	    txt.a("            window.clipboardData.setData('Text',jskfn.getId(\"query\").value);");
	    txt.a("            alert('Save to Clipboard.');");
	    txt.a("        }");
	    txt.a("        catch(e){}");
	    txt.a("    };");

		txt.a(getScript());
		
		txt.a("</script>");
		txt.a("</head>");
		txt.a("<body>");
		txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
		txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		// a_type stays empty until fn_a_submit or fn_b_submit sets it, so a submit by any other
		// route performs no conversion.
		txt.a("<input name=\"a_type\" id=\"a_type\" type=\"hidden\" />");
		
		txt.a("<div class=\"jskui_header\">");
		// j_cate has to be set before getTab so the tab list is built with this page's letter A.
		ro.set("j_cate","A");
		txt.a(getTab());
		txt.a("</div>");
		
		txt.a("<div class=\"jskui_main\">");
		txt.a("    <div class=\"jskui_button_bar\">");
		txt.a("    <button name=\"button\" type=\"button\" onclick=\"fn_a_submit(); return false;\">Conversion</button>");
		txt.a("    <button name=\"button\" type=\"button\" onclick=\"fn_b_submit(); return false;\">Reverse</button>");
		txt.a("    </div>");
		   
		txt.a("    <div class=\"jskui_group\">");
		// The textarea returns the text, converted or not, so each further submit works on the
		// latest result.
		txt.a("<textarea name=\"query\" id=\"query\" style=\"width:100%;height:300px;\">" + query + "</textarea>");
		txt.a("    </div>");
		txt.a("</div>");
		
		txt.a("</form>");
		txt.a("</body>");
		txt.a("</html>");
		
		toPrint(txt);
	}
	
	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/query_assist_table_query.do")
	public void doQueryAssistTableQuery() throws Exception
	//-------------------------------------------------------------------------
	{
		// Shows a paged list of tables. Once table_name is set, it also shows editable insert,
		// select, update and delete text for that table's columns. The SQL uses :column
		// placeholders, and columns typed date, datetime or timestamp get the current-time
		// expression for the dbms string returned by CoreUtils.getDBMS().
		QueryAssistService service= QueryAssistServiceFactory.getInstance();
		String dbms= CoreUtils.getDBMS();
		Txt txt= new Txt();
		
		setParamSet("org.zenterel.sdk.assist.doQueryAssistTableQuery");
		setParam(new String[]{"table_name"});

		txt.a("<!DOCTYPE html>");
		txt.a("<html lang=\"ko\">");
		txt.a("<head>");
		txt.a(CommonUtils.getHeader(ro));
		txt.a("<script type=\"text/javascript\">");
		txt.a("    window.onload = function()");
		txt.a("    {");
		txt.a("        try{parent.jskfn_offloading();}catch(e){}");
		
		// On load, each textarea grows to its content height plus 10 pixels. The textareas are
		// written with height 10px, so scrollHeight sets their final size.
		txt.a("        var tar = document.getElementsByTagName('textarea'); ");
		txt.a("        for(var i=0; i<tar.length; i++) ");
		txt.a("        { ");
		txt.a("            tar[i].style.height = (tar[i].scrollHeight+10)+'px'; ");
		txt.a("        } ");

		txt.a("    };");

		txt.a("    window.onerror = function(msg,url,line)");
		txt.a("    {");
		txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
		txt.a("    };");

		// fn_tname puts the clicked table name into the Table field and posts the page again,
		// which builds the statements for that table. fn_page and fn_submit post the page with the
		// fields as they stand.
		txt.a("    function fn_tname(tn)");
		txt.a("    {");
		txt.a("        jskfn.getId(\"table_name\").value=tn;");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_query.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		txt.a("    function fn_page(page_no)");
		txt.a("    {");
		txt.a("        jskfn.getId(\"j_page\").value = page_no;");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_query.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		txt.a("    function fn_submit()");
		txt.a("    {");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_query.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		txt.a(getScript());
		
		txt.a("</script>");
		txt.a("</head>");
		txt.a("<body>");
		txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
		txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt.a("<input type=\"hidden\" name=\"j_param\" id=\"j_param\" value=\"set\" />");
		// j_page holds the current page number of the table list; fn_page overwrites it before
		// posting.
		txt.a("<input type=\"hidden\" name=\"j_page\" id=\"j_page\" value=\"" + ro.getPage("j_page") + "\" />");
		
		txt.a("<div class=\"jskui_header\">");
		ro.set("j_cate","B");
		txt.a(getTab());
		txt.a("</div>");
		   
		txt.a("<div class=\"jskui_main\">");
		txt.a("    <div class=\"jskui_button_bar\">");
		txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Search</button>");
		txt.a("    </div>");
		
		txt.a("    <div class=\"jskui_group\">");
		txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Table</th>");
		txt.a("    <td><input type=\"text\" name=\"table_name\" id=\"table_name\" value=\"" + ro.getString("table_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    <th width=\"100\">Vertical Query</th>");
		// The v_flag checkbox posts X when checked. X puts each column of the statements below on
		// its own line; any other value keeps the column lists on one line.
		txt.a("    <td width=\"30\"><input type=\"checkbox\" name=\"v_flag\" id=\"v_flag\" value=\"X\" onclick=\"fn_submit(); return false;\" " + (ro.equals("v_flag","X") ? " checked='checked' " : "") + " /></td>");
		txt.a("    </tr>");
		txt.a("    </table>");
		txt.a("    </div>");

		txt.a("    <div class=\"jskui_group\">");
		// Statements are built only when table_name is non-empty. If the column lookup throws, an
		// empty list replaces the result. An empty list leaves all four textareas empty instead of
		// showing an error.
		if(!ro.nullString("table_name"))
		{
			DList list= new DList();
			try
			{
				list= service.getTableColumn(ro);
			}
			catch(Exception e)
			{
				list= new DList();
			}
			StringBuilder insert= new StringBuilder();
			// The insert header is written only when columns exist, so an unknown table gives an
			// empty string rather than a bare "insert into".
			if(!list.isNull()) insert.append("insert into " + ro.getString("table_name") + "(");
			// The same column list is walked four times: insert columns, insert values, select and
			// update. init() is called before each walk.
			list.init();
			while(list.next())
			{ 
				// A comma goes before every column except the first, and with v_flag X each column
				// also starts its own line. Example for columns a and b without X: "insert into
				// t(a, b) " then "values(:a, :b)" on the next line.
				if(!list.isFirst()) insert.append(", ");
				if(ro.equals("v_flag","X")) insert.append("\n");
				insert.append(list.getString("columnName"));
			} 
			if(!list.isNull())
			{
				if(ro.equals("v_flag","X")) insert.append("\n");
				insert.append(") ");
				insert.append("\n");
				insert.append("values(");
			}
			
			list.init();
			while(list.next()) 
			{
				if(!list.isFirst()) insert.append(", ");
				if(ro.equals("v_flag","X")) insert.append("\n");
				// Date-like columns get the current-time function chosen by the dbms string
				// instead of a placeholder. A dbms value not listed in the chain adds nothing for
				// that column.
				if(list.equals("columnType","date") || list.equals("columnType","datetime") || list.equals("columnType","timestamp"))
				{
					if("ORACLE".equals(dbms)) insert.append("sysdate");
					else if("MSSQL".equals(dbms)) insert.append("getdate()");
					else if("MARIADB".equals(dbms) || "POSTGRESQL".equals(dbms)) insert.append("now()");
					else if("CUBRID".equals(dbms)) insert.append("current_timestamp");
				}
				else
				{
					// Every other column becomes a named placeholder: a colon followed by the
					// column name.
					insert.append(":" + list.getString("columnName"));
				}
			}
			if(!list.isNull() && ro.equals("v_flag","X")) insert.append("\n");
			if(!list.isNull()) insert.append(")");
			
			txt.a("    <textarea name=\"insert\" style=\"width:100%;height:10px;padding:5px;\">" + insert.toString() + "</textarea>");

			// The select list puts the comma before the line break, unlike insert. With X, columns
			// a and b read "a, " then "b" on the next line; without X they read "a, b". The text
			// ends in where 1=1, a condition true for every row, to which and-clauses can be
			// added.
			StringBuilder select= new StringBuilder();
			if(!list.isNull())
			{
				select.append("select");
				select.append("\n");
			}
			list.init();
			while(list.next()) 
			{
				if(!list.isFirst())
				{
					select.append(", ");
					if(ro.equals("v_flag","X")) select.append("\n");
				}
				select.append(list.getString("columnName"));
			}
			if(!list.isNull())
			{
				select.append(" ");
				select.append("\n");
				select.append("from");
				select.append("\n");
				select.append(ro.getString("table_name"));
				select.append("\n");
				select.append("where 1=1");
			}
			
			txt.a("    <div class=\"jskui_br\"></div>");
			txt.a("    <textarea name=\"select\" style=\"width:100%;height:10px;padding:5px;\">" + select.toString() + "</textarea>");
			
			// Update assigns column=:column, or column=time-function for date-like columns, to
			// each column in turn. Update and delete both end in where 1=2, which matches no row,
			// so the text as shown changes nothing until a real condition replaces that one.
			StringBuilder update= new StringBuilder();
			if(!list.isNull())
			{
				update.append("update " + ro.getString("table_name") + " set ");
				update.append("\n");
			}
			list.init();
			while(list.next())
			{
				if(!list.isFirst())
				{
					update.append(", ");
					if(ro.equals("v_flag","X")) update.append("\n");
				}
				
				if(list.equals("columnType","date") || list.equals("columnType","datetime") || list.equals("columnType","timestamp"))
				{
					if("ORACLE".equals(dbms)) update.append(list.getString("columnName") + "=sysdate");
					else if("MSSQL".equals(dbms)) update.append(list.getString("columnName") + "=getdate()");
					else if("MARIADB".equals(dbms) || "POSTGRESQL".equals(dbms)) update.append(list.getString("columnName") + "=now()");
					else if("CUBRID".equals(dbms)) update.append(list.getString("columnName") + "=current_timestamp");
				}
				else
				{
					update.append(list.getString("columnName") + "=:" + list.getString("columnName"));
				}
			}
			if(!list.isNull())
			{
				update.append("\n");
				update.append("where 1=2");
			}
			
			txt.a("    <div class=\"jskui_br\"></div>");
			txt.a("    <textarea name=\"update\" style=\"width:100%;height:10px;padding:5px;\">" + update.toString() + "</textarea>");

			StringBuilder delete= new StringBuilder();
			if(!list.isNull())
			{
				delete.append("delete from " + ro.getString("table_name") + " where 1=2");
			}
			
			txt.a("    <div class=\"jskui_br\"></div>");
			txt.a("    <textarea name=\"delete\" style=\"width:100%;height:10px;padding:5px;\">" + delete.toString() + "</textarea>");
		}
		txt.a("    <div class=\"jskui_br\"></div>");
		
		// The table list is fetched on every request, whatever table_name holds, and laid out with
		// setCol(5). Rows open on isColFirst and close on isColLast.
		txt.a("<table class=\"jskui_table\">");
		DList list= service.getTableList(ro);
		list.setCol(5);
		while (list.next()) 
		{
			if (list.isColFirst()) txt.a("    <tr>");
			
			txt.a("        <td>");
			// A cell without a table name is written as a non-breaking space. Names are
			// lower-cased both in the link text and in the fn_tname argument, so the table_name
			// posted back is lower case.
			if (list.nullString("table_name")) txt.a("&nbsp;");
			else txt.a("<a onclick=\"fn_tname('" + list.getString("table_name").toLowerCase() + "'); return false;\">" + list.getString("table_name").toLowerCase() + "</a>");
			txt.a("        </td>");
			
			if (list.isColLast()) txt.a("    </tr>");
		}
		txt.a("</table>");
		txt.a("    </div>");
		
		// The page links come from HtmlUtils.getPageList on the same table list; fn_page in the
		// page script posts the chosen page number back here.
		txt.a("    <div class=\"jskui_group jskui_center\">" + HtmlUtils.getPageList(list) + "</div>");
		
		txt.a("</div>");

		txt.a("</form>");
		txt.a("</body>");
		txt.a("</html>");
		
		toPrint(txt);
	}
	
	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/query_assist_table_code.do")
	public void doQueryAssistTableCode() throws Exception
	//-------------------------------------------------------------------------
	{
		// Shows the source generator form with fields for table, package, class, title, JSP path
		// and key field. It also shows the table's column descriptions and the six target file
		// paths, marking each file that already exists as [Generated], followed by a paged table
		// list. The values normalized here are the ones doQueryAssistCodeGenerateSave later reads.
		QueryAssistService service= QueryAssistServiceFactory.getInstance();
		Txt txt= new Txt();
		
		// package_name defaults to home.project.sample and is lower-cased in every case.
		ro.set("package_name", ro.getString("package_name","home.project.sample").toLowerCase());
		// class_name is forced into capitalized form: the default Sample stays Sample, sAMPLE
		// becomes Sample, and a single letter x becomes X. The Java type names and file names are
		// all derived from this value.
		String class_name= ro.getString("class_name","Sample").toLowerCase();
		if(class_name!=null && class_name.length()==1) class_name= class_name.toUpperCase();
		else if(class_name!=null && class_name.length()>1) class_name= class_name.substring(0,1).toUpperCase() + class_name.substring(1,class_name.length()).toLowerCase();
		ro.set("class_name", class_name);
		// jsp_name defaults to /WEB-INF/jsp/home/project/sample/. It is used as a directory prefix
		// directly joined to file names, so it needs its trailing slash.
		ro.set("jsp_name", ro.getString("jsp_name","/WEB-INF/jsp/home/project/sample/"));
		setParamSet("org.zenterel.sdk.assist.doQueryAssistTableCode");
		setParam(new String[]{"table_name","package_name","class_name","jsp_name"});
		// j_tab starts as A; fn_tab replaces it when the Vertical Query box is clicked.
		ro.setDefault("j_tab", "A");
		
		DList list= new DList();
		// Column metadata is loaded only for a named table. A failed lookup gives an empty list,
		// which hides the Generate Now button and the file paths.
		if(!ro.nullString("table_name"))
		{
			try
			{
				list= service.getTableColumn(ro);
			}
			catch(Exception e)
			{
				list= new DList();
			}
		}
		// Guesses the key column. With no columns the key stays key_no, and with one column that
		// column is used. With two or more, the first column is used unless its name is CLIENT in
		// any letter case, in which case the second is used. Example: columns client, seq and
		// title give seq.
		String key_no= "key_no";
		list.init();
		if(list.size()==1)
		{
			key_no= list.getString("columnName");
		}
		else if(list.size()>=2)
		{
			if("CLIENT".equals(list.getString(0,"columnName").toUpperCase())) key_no= list.getString(1,"columnName");
			else key_no= list.getString(0,"columnName");
		}
		list.init();
		// A key_name already in ro takes precedence over the guess, and either one is lower-cased.
		// fn_tname clears key_name before loading a new table, so the guess applies to the new
		// table.
		ro.set("key_name", ro.getString("key_name",key_no).toLowerCase());
		setParam("key_name");

		DList tlist= new DList();
		HashMap comments= new HashMap();
		// tlist holds the column descriptions shown in the table below. comments maps each
		// lower-cased column name to its lower-cased comment, with the column name passed as the
		// getString default.
		if(!ro.nullString("table_name"))
		{
			CodeAssistService caservice= CodeAssistServiceFactory.getInstance();
			try
			{
				tlist= caservice.getTableDesc(ro);
			}
			catch(Exception e)
			{
				tlist= new DList();
			}
			while(tlist.next())
			{
				comments.put(tlist.getString("column_name").toLowerCase(),tlist.getString("comments",tlist.getString("column_name")).toLowerCase());
			}
			tlist.init();
		}
		
		txt.a("<!DOCTYPE html>");
		txt.a("<html lang=\"ko\">");
		txt.a("<head>");
		txt.a(CommonUtils.getHeader(ro));
		txt.a("<script type=\"text/javascript\">");
		txt.a("    window.onload = function()");
		txt.a("    {");
		txt.a("        try{parent.jskfn_offloading();}catch(e){}");
		txt.a("    };");

		txt.a("    window.onerror = function(msg,url,line)");
		txt.a("    {");
		txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
		txt.a("    };");
		
		txt.a("    function fn_tname(tn)");
		txt.a("    {");
		txt.a("        jskfn.getId(\"table_name\").value=tn;");
		// Choosing a table clears key_name and adds j_param=init to the URL, so the key is guessed
		// again for the new table.
		txt.a("        jskfn.getId(\"key_name\").value='';");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_code.do\")+\"?j_param=init\";");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		txt.a("    function fn_page(page_no)");
		txt.a("    {");
		// Paging the table list clears both table_name and key_name, which drops the detail
		// section while browsing.
		txt.a("        jskfn.getId(\"table_name\").value='';");
		txt.a("        jskfn.getId(\"key_name\").value='';");
		txt.a("        jskfn.getId(\"j_page\").value = page_no;");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_code.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		txt.a("    function fn_submit()");
		txt.a("    {");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_code.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");

		txt.a("    function fn_tab(j_tab)");
		txt.a("    {");
		txt.a("        jskfn.getId(\"j_tab\").value = j_tab;");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_table_code.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");
		
		// The generate functions are written only when a table with columns is loaded, matching
		// the condition for the Generate Now button below. fn_source asks for confirmation through
		// the parent frame, then fn_source_save posts this form to the save handler.
		if(!ro.nullString("table_name") && !list.isNull())
		{
			txt.a("    function fn_source()");
			txt.a("    {");
			txt.a("        parent.jskfn_confirm(\"Are you sure you want to generate?\", fn_source_save);");
			txt.a("    };");
			txt.a("    function fn_source_save()");
			txt.a("    {");
			txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_code_generate_save.do\");");
			txt.a("        jskfn_submit(document.jskform);");
			txt.a("    };");
		}
		
		txt.a(getScript());
		
		txt.a("</script>");
		txt.a("</head>");
		txt.a("<body>");
		txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
		txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt.a("<input type=\"hidden\" name=\"j_param\" id=\"j_param\" value=\"set\" />");
		// j_tab and j_page travel as hidden fields, so each submit of the page keeps them.
		txt.a("<input type=\"hidden\" name=\"j_tab\" id=\"j_tab\" value=\"" + ro.getString("j_tab") + "\" />");
		txt.a("<input type=\"hidden\" name=\"j_page\" id=\"j_page\" value=\"" + ro.getPage("j_page") + "\" />");
		
		txt.a("<div class=\"jskui_header\">");
		ro.set("j_cate","C");
		txt.a(getTab());
		txt.a("</div>");
		// title_name falls back to the normalized class name when ro has none.
		ro.setDefault("title_name",ro.getString("class_name"));
		txt.a("<div class=\"jskui_main\">");
		txt.a("    <div class=\"jskui_button_bar\">");
		txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Search & Make</button>");
		if(!ro.nullString("table_name") && !list.isNull())
		{
		txt.a("    <button type=\"button\" onclick=\"fn_source(); return false;\" class=\"jskui_button_color_red\">Generate Now</button>");
		}
		txt.a("    </div>");
		   
		txt.a("    <div class=\"jskui_group\">");
		txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Table</th>");
		txt.a("    <td><input type=\"text\" name=\"table_name\" id=\"table_name\" value=\"" + ro.getString("table_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Package</th>");
		txt.a("    <td><input type=\"text\" name=\"package_name\" id=\"package_name\" value=\"" + ro.getString("package_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Class</th>");
		txt.a("    <td><input type=\"text\" name=\"class_name\" id=\"class_name\" value=\"" + ro.getString("class_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Title</th>");
		txt.a("    <td><input type=\"text\" name=\"title_name\" id=\"title_name\" value=\"" + ro.getString("title_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">JSP Path</th>");
		txt.a("    <td><input type=\"text\" name=\"jsp_name\" id=\"jsp_name\" value=\"" + ro.getString("jsp_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Key Field</th>");
		txt.a("    <td><input type=\"text\" name=\"key_name\" id=\"key_name\" value=\"" + ro.getString("key_name") + "\" style=\"width:100%\" /></td>");
		txt.a("    </tr>");
		txt.a("    <tr>");
		txt.a("    <th width=\"100\">Vertical Query</th>");
		// Clicking Vertical Query calls fn_tab('B'), which stores B in j_tab and posts this page
		// again.
		txt.a("    <td><input type=\"checkbox\" name=\"v_flag\" id=\"v_flag\" value=\"X\" onclick=\"fn_tab('B'); return false;\" " + (ro.equals("v_flag","X") ? " checked='checked' " : "") + " /></td>");
		txt.a("    </tr>");
		txt.a("    </table>");
		txt.a("    </div>");
		
		// These paths repeat the ones doQueryAssistCodeGenerateSave writes to. Java files go under
		// the real path of WEB-INF, then src, then the package as directories; JSP files go under
		// the web root plus jsp_name. Example: package home.project.sample and class Sample give
		// WEB-INF/src/home/project/sample/SampleAction.java. Change both methods together.
		String action_path= ro.getRequest().getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "src" + File.separator + ro.getString("package_name").replace(".",File.separator)  + File.separator;
		String action_name= ro.getString("class_name") + "Action.java";
		String service_path= ro.getRequest().getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "src" + File.separator + ro.getString("package_name").replace(".",File.separator)  + File.separator;
		String service_name= ro.getString("class_name") + "Service.java";
		String list_path= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		String list_name= ro.getString("class_name").toLowerCase() + "_list.jsp";
		String add_path= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		String add_name= ro.getString("class_name").toLowerCase() + "_add.jsp";
		String view_path= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		String view_name= ro.getString("class_name").toLowerCase() + "_view.jsp";
		String modify_path= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		String modify_name= ro.getString("class_name").toLowerCase() + "_modify.jsp";
		                      
		txt.a("    <div class=\"jskui_group\">");
		if(!ro.nullString("table_name") && !list.isNull())
		{
			txt.a("    <div class=\"jskui_group jskui_nomargin\">");
			// Shows the list URL of the generated action. Every "home." is removed from the
			// package and the remaining dots become slashes, so home.project.sample with class
			// Sample gives /project/sample/sample_list.do.
			txt.a("URL : /" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do");
			txt.a("    </div>");
			txt.a("    <div class=\"jskui_br\"></div>");
			txt.a("    <div class=\"jskui_group jskui_nomargin\">");
			txt.a("ACTION FILE : " + action_path + action_name);
			// Each target file that already exists is marked [Generated]; the check only reports
			// existence and does not stop generation.
			if(getGeneratedCheck(action_path,action_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("<br />SERVICE FILE : " + service_path + service_name);
			if(getGeneratedCheck(service_path,service_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("<br />LIST FILE : " + list_path + list_name);
			if(getGeneratedCheck(list_path,list_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("<br />ADD FILE : " + add_path + add_name);
			if(getGeneratedCheck(add_path,add_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("<br />VIEW FILE : " + view_path + view_name);
			if(getGeneratedCheck(view_path,view_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("<br />MODIFY FILE : " + modify_path + modify_name);
			if(getGeneratedCheck(modify_path,modify_name)) txt.a(" <font color=\"#ff0000\"><b>[Generated]</b></font>");
			txt.a("    </div>");
			txt.a("    <div class=\"jskui_br\"></div>");
		}
		txt.a("    </div>");

		txt.a("    <div class=\"jskui_group\">");
		if(!ro.nullString("table_name"))
		{
			// The description table opens on the first row and closes on the last, so an empty
			// tlist prints no table at all.
			while (tlist.next()) 
			{
				if (tlist.isFirst()) 
				{
					txt.a("        <table class=\"jskui_table jskui_nostripe_x\">");
					txt.a("        <tr>");
					txt.a("            <th width=\"50\">No.</th>");
					txt.a("            <th width=\"100\" >PK</th>");
					txt.a("            <th>Column</th>");
					txt.a("            <th>Name</th>");
					txt.a("            <th>Type</th>");
					txt.a("            <th width=\"150\" >Size</th>");
					txt.a("            <th width=\"100\">Null</th>");
					txt.a("        </tr>");
				}
				
				txt.a("        <tr>");
				
				txt.a("            <td>" + tlist.i + "</td>");
				txt.a("            <td>" + tlist.getString("pk") + "</td>");
				txt.a("            <td>" + tlist.getString("column_name").toLowerCase() + "</td>");
				txt.a("            <td>" + tlist.getString("comments",tlist.getString("column_name")).toLowerCase() + "</td>");
				txt.a("            <td>" + tlist.getString("data_type").toLowerCase() + "</td>");
				txt.a("            <td>" + tlist.getString("data_len") + "</td>");
				txt.a("            <td>" + tlist.getString("nullable","&nbsp") + "</td>");
					
				txt.a("        </tr>");
					
				if (tlist.isLast()) 
				{
					txt.a("        </table>");
				}
			}
		}
		txt.a("    <div class=\"jskui_br\"></div>");
		txt.a("<table class=\"jskui_table\">");
		// This table list works like the one on the table-query page, but its links call this
		// page's fn_tname, which also clears key_name.
		DList ttlist= service.getTableList(ro);
		ttlist.setCol(5);
		while (ttlist.next()) 
		{
			if (ttlist.isColFirst()) txt.a("    <tr>");
			
			txt.a("        <td>");
			if (ttlist.nullString("table_name")) txt.a("&nbsp;");
			else txt.a("<a onclick=\"fn_tname('" + ttlist.getString("table_name").toLowerCase() + "'); return false;\">" + ttlist.getString("table_name").toLowerCase() + "</a>");
			txt.a("        </td>");
			
			if (ttlist.isColLast()) txt.a("    </tr>");
		}
		txt.a("</table>");
		txt.a("    </div>");
		
		txt.a("    <div class=\"jskui_group jskui_center\">" + HtmlUtils.getPageList(ttlist) + "</div>");
		
		txt.a("</div>");

		txt.a("</form>");
		txt.a("</body>");
		txt.a("</html>");
		
		toPrint(txt);
	}
	
	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/query_assist_code_generate_save.do")
	public void doQueryAssistCodeGenerateSave() throws Exception
	//-------------------------------------------------------------------------
	{
		// Writes six files for one table in this order: Action, Service, then the list, add, view
		// and modify JSP files. It then tells the parent frame to refresh. src_base and jsp_base
		// are the roots that all output must stay under.
		String src_base= ro.getRequest().getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "src" + File.separator;
		String src_file= src_base + ro.getString("package_name").replace(".",File.separator) + File.separator + ro.getString("class_name") + "Action.java";
		String jsp_base= ro.getRequest().getSession().getServletContext().getRealPath("") + "/WEB-INF/jsp/home/".replace("/",File.separator);
		// Only the Action file and the list JSP are path-checked. The Service file shares the
		// Action directory and the other JSP files share the list directory, so these two checks
		// cover every directory written below.
		String jsp_file= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator) + ro.getString("class_name").toLowerCase() + "_list.jsp";
		
		// Rejects the request unless package_name starts with home., jsp_name starts with
		// /WEB-INF/jsp/home/, class_name is present, and both canonical targets stay inside their
		// bases. For example, a class_name with enough ../ segments to resolve outside src_base
		// fails getPathCheck. On rejection only an alert script is printed and no file is written.
		if(!(ro.getString("package_name").startsWith("home.") && ro.getString("jsp_name").startsWith("/WEB-INF/jsp/home/") && !ro.nullString("class_name")
				&& getPathCheck(src_base, src_file) && getPathCheck(jsp_base, jsp_file)))
		{
			Txt txt= new Txt();
			
			txt.an("<script type=\"text/javascript\">");
			txt.an("parent.parent.jskfn_alert_red('Please check valid data.');");
			txt.an("</script>");
			
			toPrint(txt);
			
			return;
		}
		
		String dbms= CoreUtils.getDBMS();
		QueryAssistService service= QueryAssistServiceFactory.getInstance();
		String filepath= "";
		String filename= "";
		
		DList list= new DList();
		// Unlike the form page, a failed column or description lookup here stops the handler with
		// the same alert before any file is written.
		if(!ro.nullString("table_name"))
		{
			try
			{
				list= service.getTableColumn(ro);
			}
			catch(Exception e)
			{
				Txt txt= new Txt();
				txt.an("<script type=\"text/javascript\">");
				txt.an("parent.parent.jskfn_alert_red('Please check valid data.');");
				txt.an("</script>");
				toPrint(txt);
				return;
			}
		}
		// The key guess repeats the form page's rule, so a missing key_name resolves to the same
		// column the form showed.
		String key_no= "key_no";
		list.init();
		if(list.size()==1)
		{
			key_no= list.getString("columnName");
		}
		else if(list.size()>=2)
		{
			if("CLIENT".equals(list.getString(0,"columnName").toUpperCase())) key_no= list.getString(1,"columnName");
			else key_no= list.getString(0,"columnName");
		}
		list.init();
		ro.set("key_name", ro.getString("key_name",key_no).toLowerCase());
		setParam("key_name");

		DList tlist= new DList();
		// comments supplies the column labels used as headings in the generated JSP files, keyed
		// by lower-cased column name.
		HashMap comments= new HashMap();
		if(!ro.nullString("table_name"))
		{
			CodeAssistService caservice= CodeAssistServiceFactory.getInstance();
			try
			{
				tlist= caservice.getTableDesc(ro);
			}
			catch(Exception e)
			{
				Txt txt= new Txt();
				txt.an("<script type=\"text/javascript\">");
				txt.an("parent.parent.jskfn_alert_red('Please check valid data.');");
				txt.an("</script>");
				toPrint(txt);
				return;
			}
			while(tlist.next())
			{
				comments.put(tlist.getString("column_name").toLowerCase(),tlist.getString("comments",tlist.getString("column_name")).toLowerCase());
			}
			tlist.init();
		}
		
		// The Action file is a PlatformChannel subclass with one @Link handler per generated URL:
		// list, add, add_save, view, modify, modify_save and delete_save. All of them sit under
		// the URL prefix derived from the package, as on the form page.
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "src" + File.separator + ro.getString("package_name").replace(".",File.separator) + File.separator;
		filename= ro.getString("class_name") + "Action.java";
		
		Txt txt= new Txt();
		txt.a("package " + ro.getString("package_name") + ";");
		txt.a("\n");
		txt.a("\nimport zenterel.platform.PlatformChannel;");
		txt.a("\nimport zenterel.platform.ActionType;");
		txt.a("\nimport org.zenterel.framework.core.DList;");
		txt.a("\nimport org.zenterel.framework.core.hs.Txt;");
		txt.a("\nimport org.zenterel.framework.web.annotation.Link;");
		txt.a("\nimport org.zenterel.platform.core.DataCheck;");
		// The Action imports the Service class from its own package, which is the second file
		// written below.
		txt.a("\nimport " + ro.getString("package_name") + "." + ro.getString("class_name") + "Service;");
		txt.a("\n");
		txt.a("\npublic class " + ro.getString("class_name") + "Action extends PlatformChannel");
		txt.a("\n{");
		txt.a("\n    public Boolean StartMethod() throws Exception");
		txt.a("\n    {");
		txt.a("\n        return new Boolean(true);");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    public void FinishMethod() throws Exception");
		txt.a("\n    {");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    " + ro.getString("class_name") + "Service service = " + ro.getString("class_name") + "Service.getInstance();");
		txt.a("\n");
		// The generated validation method ships with its field test commented out and sets
		// validation to true. When validation is false it calls setFailure before returning.
		txt.a("\n    private boolean vv" + ro.getString("class_name") + "Check(int action_type) throws Exception");
		txt.a("\n    {");
		txt.a("\n        boolean validation=false;");
		txt.a("\n");
		txt.a("\n        //if(action_type==ActionType.Add && ro.nullSpace(\"keycolumn\"))");
		txt.a("\n        //{");
		txt.a("\n            //Txt txt= new Txt();");
		txt.a("\n            //txt.an(\"<script type=\\\"text/javascript\\\">\");");
		txt.a("\n            //txt.an(\"parent.parent.jskfn_alert_red('Please enter the value.');\");");
		txt.a("\n            //txt.an(\"</script>\");");
		txt.a("\n            //toPrint(txt);");
		txt.a("\n        //}");
		txt.a("\n        //else");
		txt.a("\n        {");
		txt.a("\n            validation=true;");
		txt.a("\n        }");
		txt.a("\n");
		txt.a("\n        if(!validation)");
		txt.a("\n        {");
		txt.a("\n            setFailure();");
		txt.a("\n        }");
		txt.a("\n");
		txt.a("\n        return validation;");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n");
		// Every @Link path and redirect in the templates uses this same package-to-URL expression.
		// Changing the URL scheme means changing each occurrence here and in the JSP templates.
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "List() throws Exception");
		txt.a("\n    {");
		txt.a("\n        setParamSet(\"" + ro.getString("class_name") + "Action.do" + ro.getString("class_name") + "List\");");
		txt.a("\n        setParam(new String[]{\"j_page\"});");
		txt.a("\n");
		txt.a("\n        DList list = service.get" + ro.getString("class_name") + "List(ro);");
		txt.a("\n");
		// The generated list handler steps back one page when a page above 1 comes back empty. For
		// example, once page 3 has no rows left, it loads page 2 instead.
		txt.a("\n        if(ro.getPage(\"j_page\")>1 && list.size()==0)");
		txt.a("\n        {");
		txt.a("\n            ro.set(\"j_page\", ro.getPage(\"j_page\")-1);");
		txt.a("\n            list = service.get" + ro.getString("class_name") + "List(ro);");
		txt.a("\n        }");
		txt.a("\n");
		txt.a("\n        addModel(\"list\", list);");
		txt.a("\n");
		txt.a("\n        return \"view:" + ro.getString("jsp_name") + ro.getString("class_name").toLowerCase() + "_list.jsp\";");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_add.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "Add() throws Exception");
		txt.a("\n    {");
		txt.a("\n        return \"view:" + ro.getString("jsp_name") + ro.getString("class_name").toLowerCase() + "_add.jsp\";");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_add_save.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "AddSave() throws Exception");
		txt.a("\n    {");
		txt.a("\n        if(vv" + ro.getString("class_name") + "Check(ActionType.ADD))");
		txt.a("\n        {");
		txt.a("\n            service.set" + ro.getString("class_name") + "Insert(ro);");
		txt.a("\n");
		txt.a("\n            Txt txt= new Txt();");
		// Quoting is nested here: an HTML quote is \" in the generated Java source, which this
		// literal writes as \\\".
		txt.a("\n            txt.an(\"<script type=\\\"text/javascript\\\">\");");
		txt.a("\n            txt.an(\"parent.parent.jskfn_alert('It has been saved.');\");");
		txt.a("\n            txt.an(\"parent.location='\"+jcontext+\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do?j_param=init';\");");
		txt.a("\n            txt.an(\"</script>\");");
		txt.a("\n            return txt.toString();");
		txt.a("\n        }");
		txt.a("\n        return null;");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_view.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "View() throws Exception");
		txt.a("\n    {");
		// The view, modify and save handlers call setDecode on the key field and pass table_name
		// and key_name to DataCheck.check before reading or changing data. The key name is fixed
		// in the generated code at generation time.
		txt.a("\n        setDecode(\"" + ro.getString("key_name") + "\");");
		txt.a("\n");
		txt.a("\n        if(DataCheck.check(ro, \"" + ro.getString("table_name") + "\", \"" + ro.getString("key_name") + "\", \"" + ro.getString("key_name") + "\", true))");
		txt.a("\n        {");
		txt.a("\n            addModel(\"data\", service.get" + ro.getString("class_name") + "Info(ro));");
		txt.a("\n");
		txt.a("\n            return \"view:" + ro.getString("jsp_name") + ro.getString("class_name").toLowerCase() + "_view.jsp\";");
		txt.a("\n        }");
		txt.a("\n        return null;");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_modify.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "Modify() throws Exception");
		txt.a("\n    {");
		txt.a("\n        setDecode(\"" + ro.getString("key_name") + "\");");
		txt.a("\n");
		txt.a("\n        if(DataCheck.check(ro, \"" + ro.getString("table_name") + "\", \"" + ro.getString("key_name") + "\", \"" + ro.getString("key_name") + "\", true))");
		txt.a("\n        {");
		txt.a("\n            addModel(\"data\", service.get" + ro.getString("class_name") + "Info(ro));");
		txt.a("\n");
		txt.a("\n            return \"view:" + ro.getString("jsp_name") + ro.getString("class_name").toLowerCase() + "_modify.jsp\";");
		txt.a("\n        }");
		txt.a("\n        return null;");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_modify_save.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "ModifySave() throws Exception");
		txt.a("\n    {");
		txt.a("\n        setDecode(\"" + ro.getString("key_name") + "\");");
		txt.a("\n");
		txt.a("\n        if(DataCheck.check(ro, \"" + ro.getString("table_name") + "\", \"" + ro.getString("key_name") + "\", \"" + ro.getString("key_name") + "\", true)" + " && vv" + ro.getString("class_name") + "Check(ActionType.MODIFY))");
		txt.a("\n        {");
		txt.a("\n            service.set" + ro.getString("class_name") + "Update(ro);");
		txt.a("\n");
		txt.a("\n            Txt txt= new Txt();");
		txt.a("\n            txt.an(\"<script type=\\\"text/javascript\\\">\");");
		txt.a("\n            txt.an(\"parent.parent.jskfn_alert('It has been saved.');\");");
		// After a modify, the generated code redirects to the view page with the key encoded again
		// by ro.getEncode in the query string.
		txt.a("\n            txt.an(\"parent.location='\"+jcontext+\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_view.do?" + ro.getString("key_name") + "=\"+ro.getEncode(\"" + ro.getString("key_name") + "\")+\"';\");");
		txt.a("\n            txt.an(\"</script>\");");
		txt.a("\n            return txt.toString();");
		txt.a("\n        }");
		txt.a("\n        return null;");
		txt.a("\n    }");
		txt.a("\n");
		txt.a("\n    @Link(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_delete_save.do\")");
		txt.a("\n    public String do" + ro.getString("class_name") + "DeleteSave() throws Exception");
		txt.a("\n    {");
		txt.a("\n        setDecode(\"" + ro.getString("key_name") + "\");");
		txt.a("\n");
		txt.a("\n        if(DataCheck.check(ro, \"" + ro.getString("table_name") + "\", \"" + ro.getString("key_name") + "\", \"" + ro.getString("key_name") + "\", true))");
		txt.a("\n        {");
		txt.a("\n            service.set" + ro.getString("class_name") + "Delete(ro);");
		txt.a("\n");
		txt.a("\n            Txt txt= new Txt();");
		txt.a("\n            txt.an(\"<script type=\\\"text/javascript\\\">\");");
		txt.a("\n            txt.an(\"parent.parent.jskfn_alert('It has been deleted.');\");");
		txt.a("\n            txt.an(\"parent.location='\"+jcontext+\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do?j_param=init';\");");
		txt.a("\n            txt.an(\"</script>\");");
		txt.a("\n            return txt.toString();");
		txt.a("\n        }");
		txt.a("\n        return null;");
		txt.a("\n    }");
		txt.a("\n}");
			
		// Each file follows the same steps: create the directory with mkdirs when it is missing,
		// throw if that fails, then call FileUtils.setTextFile. Files written before a later step
		// throws remain on disk.
		String content= txt.toString();
			
		File file_dir= new File(filepath);
		if(!file_dir.exists())
		{
			if(!file_dir.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		FileUtils.setTextFile(filepath + filename, content);
		
		
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("WEB-INF") + File.separator + "src" + File.separator + ro.getString("package_name").replace(".",File.separator) + File.separator;
		filename= ro.getString("class_name") + "Service.java";
			
		// The Service file is a ZenteRelService subclass with getInstance through ServiceFactory
		// and five data methods: list, info, insert, update and delete. Their SQL is written as
		// db.query lines, which getQueryTrim then aligns.
		Txt txt1= new Txt();
		txt1.a("package " + ro.getString("package_name") + ";");
		txt1.a("\n");
		txt1.a("\nimport org.zenterel.framework.core.DataBase;");
		txt1.a("\nimport org.zenterel.framework.core.RequestObject;");
		txt1.a("\nimport org.zenterel.framework.core.DData;");
		txt1.a("\nimport org.zenterel.framework.core.DList;");
		txt1.a("\nimport org.zenterel.framework.core.ServiceFactory;");
		txt1.a("\nimport org.zenterel.framework.core.ZenteRelService;");
		txt1.a("\nimport org.zenterel.framework.core.JKey;");
		txt1.a("\n");
		txt1.a("\npublic class " + ro.getString("class_name") + "Service extends ZenteRelService");
		txt1.a("\n{");
		txt1.a("\n    public static " + ro.getString("class_name") + "Service getInstance()");
		txt1.a("\n    {");
		txt1.a("\n        return (" + ro.getString("class_name") + "Service) ServiceFactory.getInstance(" + ro.getString("class_name") + "Service.class);");
		txt1.a("\n    }");
		txt1.a("\n");
		txt1.a("\n    public DList get" + ro.getString("class_name") + "List(RequestObject ro) throws Exception");
		txt1.a("\n    {");
		txt1.a("\n        DataBase db = getDatabase();");
		StringBuilder select= new StringBuilder();
		// For the two dbms values tested here, the list query adds row_number() ordered by the key
		// column as zenterel_row; every other dbms gets a plain select.
		if("MSSQL".equals(dbms) || "POSTGRESQL".equals(dbms))
		{
			select.append("\n        db.query(\" select row_number() over (order by " + ro.getString("key_name") + ") as zenterel_row, \");");
			// Without v_flag X, all columns go into one db.query line, for example db.query(" a,
			// b, c ");. With X each column gets its own db.query line ending in a comma, except
			// the last one.
			if(!ro.equals("v_flag","X")) select.append("\n        db.query(\" ");
			else select.append("\n");
			list.init();
			while(list.next())
			{
				if(!list.isFirst() && !ro.equals("v_flag","X")) select.append(", ");
				if(ro.equals("v_flag","X")) select.append("        db.query(\" ");
				select.append(list.getString("columnName"));
				if(ro.equals("v_flag","X")) 
				{
					if(list.isLast()) select.append(" \");");
					else select.append(", \");\n");
				}
			}
			if(!ro.equals("v_flag","X")) select.append(" \");");
			select.append("\n        db.query(\" from " + ro.getString("table_name") + " \");");
			select.append("\n        db.query(\" where 1=1 \");");
			
		}
		else
		{
			select.append("\n        db.query(\" select \");");
			if(!ro.equals("v_flag","X")) select.append("\n        db.query(\" ");
			else select.append("\n");
			list.init();
			while(list.next())
			{
				if(!list.isFirst() && !ro.equals("v_flag","X")) select.append(", ");
				if(ro.equals("v_flag","X")) select.append("        db.query(\" ");
				select.append(list.getString("columnName"));
				if(ro.equals("v_flag","X")) 
				{
					if(list.isLast()) select.append(" \");");
					else select.append(", \");\n");
				}
			}
			if(!ro.equals("v_flag","X")) select.append(" \");");
			select.append("\n        db.query(\" from " + ro.getString("table_name") + " \");");
			select.append("\n        db.query(\" where 1=1 \");");
		}
		// Paging is fixed at 10 rows per page through db.setPage, which reads j_page. The db.set
		// line is written as a commented placeholder.
		select.append("\n        db.preparePage();");
		select.append("\n        //db.set(\"\", ro.getString(\"\"));");
		select.append("\n        db.setPage(ro.getPage(\"j_page\"), 10);");
		select.append("\n        db.execute();");
		select.append("\n");
		select.append("\n        return db.getDList();");

		// getQueryTrim runs after the whole method body is assembled, so only the db.query lines
		// are padded; db.preparePage and the remaining lines pass through unchanged.
		select= getQueryTrim(select);

		txt1.a(select.toString());
		txt1.a("\n    }");

		txt1.a("\n");
		txt1.a("\n    public DData get" + ro.getString("class_name") + "Info(RequestObject ro) throws Exception");
		txt1.a("\n    {");
		txt1.a("\n        DataBase db = getDatabase();");
		StringBuilder info= new StringBuilder();
		info.append("\n        db.query(\" select \");");
		if(!ro.equals("v_flag","X")) info.append("\n        db.query(\" ");
		else info.append("\n");
		list.init();
		while(list.next())
		{
			if(!list.isFirst() && !ro.equals("v_flag","X")) info.append(", ");
			if(ro.equals("v_flag","X")) info.append("        db.query(\" ");
			info.append(list.getString("columnName"));
			if(ro.equals("v_flag","X")) 
			{
				if(list.isLast()) info.append(" \");");
				else info.append(", \");\n");
			}
		}
		if(!ro.equals("v_flag","X")) info.append(" \");");
		info.append("\n        db.query(\" from " + ro.getString("table_name") + " \");");
		// The info query filters on key_name=:key_name and binds that parameter from ro.getString
		// of the same name.
		info.append("\n        db.query(\" where " + ro.getString("key_name") + "=:" + ro.getString("key_name") + " \");");
		info.append("\n        db.prepare();");
		info.append("\n        db.set(\"" + ro.getString("key_name") + "\", ro.getString(\"" + ro.getString("key_name") + "\"));");
		info.append("\n        db.execute();");
		info.append("\n");
		info.append("\n        return db.getDData();");
		
		info= getQueryTrim(info);

		txt1.a(info.toString());
		txt1.a("\n    }");

		txt1.a("\n");
		txt1.a("\n    public void set" + ro.getString("class_name") + "Insert(RequestObject ro) throws Exception");
		txt1.a("\n    {");
		txt1.a("\n        DataBase db = getDatabase();");
		StringBuilder insert= new StringBuilder();
		// Without X, columns id and name give db.query(" insert into t(id, name) "); followed by
		// db.query(" values(:id, :name) ");. With X, the column list and the values each spread
		// over one db.query line per column, and the closing parentheses get lines of their own.
		insert.append("\n        db.query(\" insert into " + ro.getString("table_name") + "(");
		if(ro.equals("v_flag","X")) insert.append(" \");\n");
		list.init();
		while(list.next())
		{
			if(!list.isFirst() && !ro.equals("v_flag","X")) insert.append(", ");
			if(ro.equals("v_flag","X")) insert.append("        db.query(\" ");
			insert.append(list.getString("columnName"));
			if(ro.equals("v_flag","X")) 
			{
				if(list.isLast()) insert.append(" \");");
				else insert.append(", \");\n");
			}
		}
		if(ro.equals("v_flag","X")) insert.append("\n        db.query(\" ");
		insert.append(") \");");
		insert.append("\n        db.query(\" values(");
		if(ro.equals("v_flag","X")) insert.append(" \");");
		list.init();
		while(list.next())
		{
			if(ro.equals("v_flag","X")) insert.append("\n        db.query(\" ");
			if(!list.isFirst() && !ro.equals("v_flag","X")) insert.append(", ");
			// Date-like columns use the same dbms rule as the table-query page, so they take a
			// time function instead of a placeholder.
			if(list.equals("columnType","date") || list.equals("columnType","datetime") || list.equals("columnType","timestamp"))
			{
				if("ORACLE".equals(dbms)) insert.append("sysdate");
				else if("MSSQL".equals(dbms)) insert.append("getdate()");
				else if("MARIADB".equals(dbms) || "POSTGRESQL".equals(dbms)) insert.append("now()");
				else if("CUBRID".equals(dbms)) insert.append("current_timestamp");
			}
			else
			{
				insert.append(":" + list.getString("columnName"));
			}
			if(ro.equals("v_flag","X")) 
			{
				if(list.isLast()) insert.append(" \");");
				else insert.append(", \");");
			}
		}
		if(ro.equals("v_flag","X")) insert.append("\n        db.query(\" ");
		insert.append(") \");");
		insert.append("\n        db.prepare();");
		// The binding pass skips only columns typed date. The key column is bound to
		// JKey.getSequence("K") instead of form input. Types equal to number or starting with int
		// use ro.getInt, and all others use ro.getString.
		list.init();
		while(list.next())
		{
			if(list.equals("columnType","date")) 
			{
				continue;
			}
			else 
			{
				insert.append("\n        db.set(");
				if(list.equals("columnName",ro.getString("key_name")))
				{
					insert.append("\"" + list.getString("columnName") + "\", JKey.getSequence(\"K\")");
				}
				else
				{
					if(list.equals("columnType","number") || list.getString("columnType").startsWith("int")) 
					{
						insert.append("\"" + list.getString("columnName") + "\", ro.getInt(\"" + list.getString("columnName") + "\")");
					}
					else
					{
						insert.append("\"" + list.getString("columnName") + "\", ro.getString(\"" + list.getString("columnName") + "\")");
					}
				}
				insert.append(");");
			}
		}
		insert.append("\n        db.execute();");
		
		insert= getQueryTrim(insert);

		txt1.a(insert.toString());
		txt1.a("\n    }");

		txt1.a("\n");
		txt1.a("\n    public void set" + ro.getString("class_name") + "Update(RequestObject ro) throws Exception");
		txt1.a("\n    {");
		txt1.a("\n        DataBase db = getDatabase();");
		StringBuilder update= new StringBuilder();
		// Update follows the insert pattern: column=:column, or the dbms time function, for each
		// column including the key, then a where clause on the key. Its binding pass has no key
		// special case, so the key is bound by its type like any other column.
		update.append("\n        db.query(\" update " + ro.getString("table_name") + " set \");");
		if(!ro.equals("v_flag","X")) update.append("\n        db.query(\" ");
		list.init();
		while(list.next())
		{
			if(ro.equals("v_flag","X")) update.append("\n        db.query(\" ");
			if(!list.isFirst() && !ro.equals("v_flag","X")) update.append(", ");
			if(list.equals("columnType","date") || list.equals("columnType","datetime") || list.equals("columnType","timestamp"))
			{
				if("ORACLE".equals(dbms)) update.append(list.getString("columnName") + "=sysdate");
				else if("MSSQL".equals(dbms)) update.append(list.getString("columnName") + "=getdate()");
				else if("MARIADB".equals(dbms) || "POSTGRESQL".equals(dbms)) update.append(list.getString("columnName") + "=now()");
				else if("CUBRID".equals(dbms)) update.append(list.getString("columnName") + "=current_timestamp");
			}
			else
			{
				update.append(list.getString("columnName") + "=:" + list.getString("columnName"));
			}
			if(ro.equals("v_flag","X")) 
			{
				if(list.isLast()) update.append(" \");");
				else update.append(", \");");
			}
		}
		if(!ro.equals("v_flag","X")) update.append(" \");");
		update.append("\n        db.query(\" where " + ro.getString("key_name") + "=:" + ro.getString("key_name") + " \");");
		update.append("\n        db.prepare();");
		list.init();
		while(list.next())
		{
			if(list.equals("columnType","date"))
			{
				continue;
			}
			else 
			{
				update.append("\n        db.set(");
				if(list.equals("columnType","number") || list.getString("columnType").startsWith("int")) update.append("\"" + list.getString("columnName") + "\", ro.getInt(\"" + list.getString("columnName") + "\")");
				else update.append("\"" + list.getString("columnName") + "\", ro.getString(\"" + list.getString("columnName") + "\")");
				update.append(");");
			}
		}
		update.append("\n        db.execute();");
		
		update= getQueryTrim(update);

		txt1.a(update.toString());
		txt1.a("\n    }");

		txt1.a("\n");
		txt1.a("\n    public void set" + ro.getString("class_name") + "Delete(RequestObject ro) throws Exception");
		txt1.a("\n    {");
		txt1.a("\n        DataBase db = getDatabase();");
		StringBuilder delete= new StringBuilder();
		// Delete is a single statement whose key parameter is bound from ro.getString of key_name.
		delete.append("\n        db.query(\" delete from " + ro.getString("table_name") + " where " + ro.getString("key_name") + "=:" + ro.getString("key_name") + " \");");
		delete.append("\n        db.prepare();");
		delete.append("\n        db.set(\"" + ro.getString("key_name") + "\", ro.getString(\"" + ro.getString("key_name") + "\"));"); 
		delete.append("\n        db.execute();");
		
		delete= getQueryTrim(delete);

		txt1.a(delete.toString());
		txt1.a("\n    }");
		txt1.a("\n}");
			
		String content1= txt1.toString();
			
		File file_dir1= new File(filepath);
		if(!file_dir1.exists())
		{
			if(!file_dir1.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		// The Service file goes into the same directory as the Action file; the directory check is
		// repeated anyway.
		FileUtils.setTextFile(filepath + filename, content1);
		
		
		// The list JSP reads the request-scoped list bean and has a search field and one header
		// cell per non-key column, labelled from comments. Each data row is clickable and passes
		// the encoded key to fn_view.
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		filename= ro.getString("class_name").toLowerCase() + "_list.jsp";
			
		Txt txt2= new Txt();
		txt2.a("<%@ page language = \"java\" contentType = \"text/html; charset=UTF-8\" pageEncoding = \"UTF-8\" %>");
		txt2.a("\n<%@ include file = \"/WEB-INF/jsp/zenterel/platform/include/page.jsp\" %>");
		txt2.a("\n<jsp:useBean id=\"list\" class=\"org.zenterel.framework.core.DList\" scope=\"request\" />");
		txt2.a("\n<!DOCTYPE html>");
		txt2.a("\n<html lang=\"ko\">");
		txt2.a("\n<head>");
		txt2.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/header.jsp\" flush=\"false\" />");
		txt2.a("\n</head>");
		txt2.a("\n<body>");
		txt2.a("\n");
		txt2.a("\n<form name=\"jskform\" method=\"post\" action=\"\">");
		txt2.a("\n<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt2.a("\n<input type=\"hidden\" name=\"j_param\" id=\"j_param\" value=\"set\" />");
		txt2.a("\n<input type=\"hidden\" name=\"j_page\" id=\"j_page\" value=\"<%=ro.getPage(\"j_page\")%>\" />");
		txt2.a("\n<input type=\"hidden\" name=\"" + ro.getString("key_name") + "\" id=\"" + ro.getString("key_name") + "\" value=\"\" />");
		txt2.a("\n");
		txt2.a("\n<div class=\"jskui_header\">");
		txt2.a("\n    <div class=\"jskui_header_title\">" + ro.getString("title_name") + " List</div>");
		txt2.a("\n    <div class=\"jskui_header_sub\"></div>");
		txt2.a("\n</div>");
		txt2.a("\n<div class=\"jskui_main\">");
		txt2.a("\n    <div class=\"jskui_button_bar\">");
		txt2.a("\n        <button type=\"button\" onclick=\"fn_search(); return false;\">Search</button>");
		txt2.a("\n        <img src=\"<%=jcontext%>/web/zenterel/platform/img/jskimg_bar.gif\" alt=\"bar\" />");
		txt2.a("\n        <button type=\"button\" onclick=\"fn_add(); return false;\">Add</button>");
		txt2.a("\n    </div>");
		txt2.a("\n    <div class=\"jskui_group\">");
		txt2.a("\n    <table class=\"jskui_search jskui_nostripe_y\">");
		txt2.a("\n    <tr>");
		txt2.a("\n        <th width=\"100\">Search</th>");
		txt2.a("\n        <td><input type=\"text\" name=\"search_title\" id=\"search_title\" value=\"<%=ro.getString(\"search_title\")%>\" style=\"width:100%\" /></td>");
		txt2.a("\n    </tr>");
		txt2.a("\n    </table>");
		txt2.a("\n    </div>");
		txt2.a("\n    <div class=\"jskui_group\">");
		txt2.a("\n    <div class=\"jskui_resizable_table\">");
		txt2.a("\n        <table class=\"jskui_table jskui_nostripe_x\" id=\"jskid_resizable_table\">");
		txt2.a("\n        <tr>");
		// Every JSP loop here skips the key column, so it is never shown or edited. It travels
		// only in the hidden field named after key_name.
		list.init();
		while(list.next())
		{
			if(list.equals("columnName",ro.getString("key_name"))) continue;
			txt2.a("\n            <th>" + comments.get(list.getString("columnName").toLowerCase()) + "</th>");
		}
		txt2.a("\n            <th></th>");
		txt2.a("\n        </tr>");
		txt2.a("\n        <%");
		txt2.a("\n        while(list.next())");
		txt2.a("\n        {");
		txt2.a("\n        %>");
		// The JSP encodes the row key with ro.toEncode, and the generated view handler passes that
		// field through setDecode.
		txt2.a("\n        <tr onmouseover=\"jskfn_tr_mouseover(this);\" onmouseout=\"jskfn_tr_mouseout(this);\" style=\"cursor:pointer\" onclick=\"fn_view('<%=ro.toEncode(list.getString(\"" + ro.getString("key_name") + "\"))%>');\">");
		list.init();
		while(list.next())
		{
			if(list.equals("columnName",ro.getString("key_name"))) continue;
			txt2.a("\n            <td><%=list.getString(\"" + list.getString("columnName") + "\")%></td>");
		}
		txt2.a("\n            <td></td>");
		txt2.a("\n        </tr>");
		txt2.a("\n        <%");
		txt2.a("\n        }");
		txt2.a("\n        if(list.isNull())");
		txt2.a("\n        {");
		txt2.a("\n        %>");
		txt2.a("\n        <tr>");
		// list.size() here is evaluated at generation time on the column list, so the colspan
		// equals the table's column count. The list in the surrounding scriptlets is the JSP's own
		// bean.
		txt2.a("\n             <td colspan=\"" + list.size() + "\">Data not found.</td>");
		txt2.a("\n        </tr>");
		txt2.a("\n        <%");
		txt2.a("\n        }");
		txt2.a("\n        %>");
		txt2.a("\n        </table>");
		txt2.a("\n    </div>");
		txt2.a("\n    </div>");
		txt2.a("\n    <div class=\"jskui_group jskui_center\"><%=HtmlUtils.getPageList(list)%></div>");
		txt2.a("\n</div>");
		txt2.a("\n");
		txt2.a("\n</form>");
		txt2.a("\n");
		txt2.a("\n<script type=\"text/javascript\">");
		txt2.a("\n");
		txt2.a("\n    window.onload = function()");
		txt2.a("\n    {");
		txt2.a("\n        try{parent.jskfn_offloading();}catch(e){}");
		txt2.a("\n        jskfn_resizable_table_init(\"jskid_resizable_table\", false);");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n    window.onerror = function(msg,url,line)");
		txt2.a("\n    {");
		txt2.a("\n        try{jskfn_error(msg,url,line);}catch(e){}");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n    function fn_page(page_no)");
		txt2.a("\n    {");
		txt2.a("\n        jskfn.getId(\"j_page\").value = page_no;");
		txt2.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do\");");
		txt2.a("\n        jskfn_document(document.jskform);");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n    function fn_search()");
		txt2.a("\n    {");
		// fn_search resets to page 1 before posting, while fn_page posts whatever page was chosen.
		txt2.a("\n        jskfn.getId(\"j_page\").value = \"1\";");
		txt2.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do\");");
		txt2.a("\n        jskfn_document(document.jskform);");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n    function fn_view(" + ro.getString("key_name") + ")");
		txt2.a("\n    {");
		txt2.a("\n        jskfn.getId(\"" + ro.getString("key_name") + "\").value = " + ro.getString("key_name") + ";");
		txt2.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_view.do\");");
		txt2.a("\n        jskfn_document(document.jskform);");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n    function fn_add()");
		txt2.a("\n    {");
		txt2.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_add.do\");");
		txt2.a("\n        jskfn_document(document.jskform);");
		txt2.a("\n    };");
		txt2.a("\n");
		txt2.a("\n</script>");
		txt2.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/footer.jsp\" flush=\"false\" />");
		txt2.a("\n</body>");
		txt2.a("\n</html>");
			
		String content2= txt2.toString();
			
		File file_dir2= new File(filepath);
		if(!file_dir2.exists())
		{
			if(!file_dir2.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		FileUtils.setTextFile(filepath + filename, content2);
		
		
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		filename= ro.getString("class_name").toLowerCase() + "_add.jsp";
			
		// The add JSP has a j_unique hidden field filled by ro.setUnique() and one empty text
		// input per non-key column, named after the column so the generated insert's ro.getString
		// and ro.getInt calls find it. Save posts to add_save.
		Txt txt3= new Txt();
		txt3.a("<%@ page language = \"java\" contentType = \"text/html; charset=UTF-8\" pageEncoding = \"UTF-8\" %>");
		txt3.a("\n<%@ include file = \"/WEB-INF/jsp/zenterel/platform/include/page.jsp\" %>");
		txt3.a("\n<!DOCTYPE html>");
		txt3.a("\n<html lang=\"ko\">");
		txt3.a("\n<head>");
		txt3.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/header.jsp\" flush=\"false\" />");
		txt3.a("\n</head>");
		txt3.a("\n<body>");
		txt3.a("\n");
		txt3.a("\n<form name=\"jskform\" method=\"post\" action=\"\">");
		txt3.a("\n<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt3.a("\n<input type=\"hidden\" name=\"j_unique\" id=\"j_unique\" value=\"<%=ro.setUnique()%>\" />");
		txt3.a("\n");
		txt3.a("\n<div class=\"jskui_header\">");
		txt3.a("\n    <div class=\"jskui_header_title\">" + ro.getString("title_name") + " Add</div>");
		txt3.a("\n    <div class=\"jskui_header_sub\"></div>");
		txt3.a("\n</div>");
		txt3.a("\n<div class=\"jskui_main\">");
		txt3.a("\n    <div class=\"jskui_button_bar\">");
		txt3.a("\n        <button type=\"button\" onclick=\"fn_save(); return false;\">Save</button>");
		txt3.a("\n        <img src=\"<%=jcontext%>/web/zenterel/platform/img/jskimg_bar.gif\" alt=\"bar\" />");
		txt3.a("\n        <button type=\"button\" onclick=\"fn_list(); return false;\">List</button>");
		txt3.a("\n    </div>");
		txt3.a("\n    <div class=\"jskui_group\">");
		txt3.a("\n        <table class=\"jskui_table jskui_nostripe_y\">");
		list.init();
		while(list.next())
		{
			if(list.equals("columnName",ro.getString("key_name"))) continue;
			txt3.a("\n        <tr>");
			txt3.a("\n            <th width=\"120\" class=\"jskui_left\">" + comments.get(list.getString("columnName").toLowerCase()) + "</th>");
			txt3.a("\n            <td><input type=\"text\" name=\"" + list.getString("columnName") + "\" id=\"" + list.getString("columnName") + "\" value=\"\" style=\"width:100%\" /></td>");
			txt3.a("\n        </tr>");
		}
		txt3.a("\n        </table>");
		txt3.a("\n    </div>");
		txt3.a("\n</div>");
		txt3.a("\n");
		txt3.a("\n</form>");
		txt3.a("\n");
		txt3.a("\n<script type=\"text/javascript\">");
		txt3.a("\n");
		txt3.a("\n    window.onload = function()");
		txt3.a("\n    {");
		txt3.a("\n        try{parent.jskfn_offloading();}catch(e){}");
		txt3.a("\n    };");
		txt3.a("\n");
		txt3.a("\n    window.onerror = function(msg,url,line)");
		txt3.a("\n    {");
		txt3.a("\n        try{jskfn_error(msg,url,line);}catch(e){}");
		txt3.a("\n    };");
		txt3.a("\n");
		txt3.a("\n    function fn_list()");
		txt3.a("\n    {");
		txt3.a("\n        document.location = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do\");");
		txt3.a("\n    };");
		txt3.a("\n");
		txt3.a("\n    function fn_save()");
		txt3.a("\n    {");
		txt3.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_add_save.do\");");
		txt3.a("\n        jskfn_submit(document.jskform);");
		txt3.a("\n    };");
		txt3.a("\n");
		txt3.a("\n</script>");
		txt3.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/footer.jsp\" flush=\"false\" />");
		txt3.a("\n</body>");
		txt3.a("\n</html>");
			
		String content3= txt3.toString();
			
		File file_dir3= new File(filepath);
		if(!file_dir3.exists())
		{
			if(!file_dir3.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		FileUtils.setTextFile(filepath + filename, content3);
		
		
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		filename= ro.getString("class_name").toLowerCase() + "_view.jsp";
			
		// The view JSP shows data.getString for each non-key column and keeps the key encoded in a
		// hidden field for Modify and Delete. It asks for confirmation through the parent frame
		// before posting to delete_save.
		Txt txt4= new Txt();
		txt4.a("<%@ page language = \"java\" contentType = \"text/html; charset=UTF-8\" pageEncoding = \"UTF-8\" %>");
		txt4.a("\n<%@ include file = \"/WEB-INF/jsp/zenterel/platform/include/page.jsp\" %>");
		txt4.a("\n<jsp:useBean id=\"data\" class=\"org.zenterel.framework.core.DData\" scope=\"request\" />");
		txt4.a("\n<!DOCTYPE html>");
		txt4.a("\n<html lang=\"ko\">");
		txt4.a("\n<head>");
		txt4.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/header.jsp\" flush=\"false\" />");
		txt4.a("\n</head>");
		txt4.a("\n<body>");
		txt4.a("\n");
		txt4.a("\n<form name=\"jskform\" method=\"post\" action=\"\">");
		txt4.a("\n<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt4.a("\n<input type=\"hidden\" name=\"" + ro.getString("key_name") + "\" id=\"" + ro.getString("key_name") + "\" value=\"<%=ro.getEncode(\"" + ro.getString("key_name") + "\")%>\" />");
		txt4.a("\n");
		txt4.a("\n<div class=\"jskui_header\">");
		txt4.a("\n    <div class=\"jskui_header_title\">" + ro.getString("title_name") + " View</div>");
		txt4.a("\n    <div class=\"jskui_header_sub\"></div>");
		txt4.a("\n</div>");
		txt4.a("\n<div class=\"jskui_main\">");
		txt4.a("\n    <div class=\"jskui_button_bar\">");
		txt4.a("\n        <button type=\"button\" onclick=\"fn_modify(); return false;\">Modify</button>");
		txt4.a("\n        <button type=\"button\" onclick=\"fn_delete(); return false;\">Delete</button>");
		txt4.a("\n        <img src=\"<%=jcontext%>/web/zenterel/platform/img/jskimg_bar.gif\" alt=\"bar\" />");
		txt4.a("\n        <button type=\"button\" onclick=\"fn_list(); return false;\">List</button>");
		txt4.a("\n    </div>");
		txt4.a("\n    <div class=\"jskui_group\">");
		txt4.a("\n        <table class=\"jskui_table jskui_nostripe_y\">");
		list.init();
		while(list.next())
		{
			if(list.equals("columnName",ro.getString("key_name"))) continue;
			txt4.a("\n        <tr>");
			txt4.a("\n            <th width=\"120\" class=\"jskui_left\">" + comments.get(list.getString("columnName").toLowerCase()) + "</th>");
			txt4.a("\n            <td class=\"jskui_left\"><%=data.getString(\"" + list.getString("columnName") + "\")%></td>");
			txt4.a("\n        </tr>");
		}
		txt4.a("\n        </table>");
		txt4.a("\n    </div>");
		txt4.a("\n</div>");
		txt4.a("\n");
		txt4.a("\n</form>");
		txt4.a("\n");
		txt4.a("\n<script type=\"text/javascript\">");
		txt4.a("\n");
		txt4.a("\n    window.onload = function()");
		txt4.a("\n    {");
		txt4.a("\n        try{parent.jskfn_offloading();}catch(e){}");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n    window.onerror = function(msg,url,line)");
		txt4.a("\n    {");
		txt4.a("\n        try{jskfn_error(msg,url,line);}catch(e){}");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n    function fn_list()");
		txt4.a("\n    {");
		txt4.a("\n        document.location = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_list.do\");");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n    function fn_modify()");
		txt4.a("\n    {");
		txt4.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_modify.do\");");
		txt4.a("\n        jskfn_document(document.jskform);");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n    function fn_delete()");
		txt4.a("\n    {");
		txt4.a("\n        parent.jskfn_confirm(\"Do you want to delete?\", fn_delete_save);");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n    function fn_delete_save()");
		txt4.a("\n    {");
		txt4.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_delete_save.do\");");
		txt4.a("\n        jskfn_submit(document.jskform);");
		txt4.a("\n    };");
		txt4.a("\n");
		txt4.a("\n</script>");
		txt4.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/footer.jsp\" flush=\"false\" />");
		txt4.a("\n</body>");
		txt4.a("\n</html>");
			
		String content4= txt4.toString();
			
		File file_dir4= new File(filepath);
		if(!file_dir4.exists())
		{
			if(!file_dir4.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		FileUtils.setTextFile(filepath + filename, content4);
		
		
		filepath= ro.getRequest().getSession().getServletContext().getRealPath("") + ro.getString("jsp_name").replace("/",File.separator);
		filename= ro.getString("class_name").toLowerCase() + "_modify.jsp";
			
		// The modify JSP fills its inputs from the data bean and encodes the key again from data.
		// Save posts to modify_save, and Cancel returns to the view page with the key in the query
		// string.
		Txt txt5= new Txt();
		txt5.a("<%@ page language = \"java\" contentType = \"text/html; charset=UTF-8\" pageEncoding = \"UTF-8\" %>");
		txt5.a("\n<%@ include file = \"/WEB-INF/jsp/zenterel/platform/include/page.jsp\" %>");
		txt5.a("\n<jsp:useBean id=\"data\" class=\"org.zenterel.framework.core.DData\" scope=\"request\" />");
		txt5.a("\n<!DOCTYPE html>");
		txt5.a("\n<html lang=\"ko\">");
		txt5.a("\n<head>");
		txt5.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/header.jsp\" flush=\"false\" />");
		txt5.a("\n</head>");
		txt5.a("\n<body>");
		txt5.a("\n");
		txt5.a("\n<form name=\"jskform\" method=\"post\" action=\"\">");
		txt5.a("\n<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		txt5.a("\n<input type=\"hidden\" name=\"j_unique\" id=\"j_unique\" value=\"<%=ro.setUnique()%>\" />");
		txt5.a("\n<input type=\"hidden\" name=\"" + ro.getString("key_name") + "\" id=\"" + ro.getString("key_name") + "\" value=\"<%=ro.toEncode(data.getString(\"" + ro.getString("key_name") + "\"))%>\" />");
		txt5.a("\n");
		txt5.a("\n<div class=\"jskui_header\">");
		txt5.a("\n    <div class=\"jskui_header_title\">" + ro.getString("title_name") + " Modify</div>");
		txt5.a("\n    <div class=\"jskui_header_sub\"></div>");
		txt5.a("\n</div>");
		txt5.a("\n<div class=\"jskui_main\">");
		txt5.a("\n    <div class=\"jskui_button_bar\">");
		txt5.a("\n        <button type=\"button\" onclick=\"fn_save(); return false;\">Save</button>");
		txt5.a("\n        <img src=\"<%=jcontext%>/web/zenterel/platform/img/jskimg_bar.gif\" alt=\"bar\" />");
		txt5.a("\n        <button type=\"button\" onclick=\"fn_cancel(); return false;\">Cancel</button>");
		txt5.a("\n    </div>");
		txt5.a("\n    <div class=\"jskui_group\">");
		txt5.a("\n        <table class=\"jskui_table jskui_nostripe_y\">");
		list.init();
		while(list.next())
		{
			if(list.equals("columnName",ro.getString("key_name"))) continue;
			txt5.a("\n        <tr>");
			txt5.a("\n            <th width=\"120\" class=\"jskui_left\">" + comments.get(list.getString("columnName").toLowerCase()) + "</th>");
			txt5.a("\n            <td class=\"jskui_left\"><input type=\"text\" name=\"" + list.getString("columnName") + "\" id=\"" + list.getString("columnName") + "\" style=\"width:100%\" value=\"<%=data.getString(\"" + list.getString("columnName") + "\")%>\" /></td>");
			txt5.a("\n        </tr>");
		}
		txt5.a("\n        </table>");
		txt5.a("\n    </div>");
		txt5.a("\n</div>");
		txt5.a("\n");
		txt5.a("\n</form>");
		txt5.a("\n");
		txt5.a("\n<script type=\"text/javascript\">");
		txt5.a("\n");
		txt5.a("\n    window.onload = function()");
		txt5.a("\n    {");
		txt5.a("\n        try{parent.jskfn_offloading();}catch(e){}");
		txt5.a("\n    };");
		txt5.a("\n");
		txt5.a("\n    window.onerror = function(msg,url,line)");
		txt5.a("\n    {");
		txt5.a("\n        try{jskfn_error(msg,url,line);}catch(e){}");
		txt5.a("\n    };");
		txt5.a("\n");
		txt5.a("\n    function fn_save()");
		txt5.a("\n    {");
		txt5.a("\n        document.jskform.action = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_modify_save.do\");");
		txt5.a("\n        jskfn_submit(document.jskform);");
		txt5.a("\n    };");
		txt5.a("\n");
		txt5.a("\n    function fn_cancel()");
		txt5.a("\n    {");
		txt5.a("\n        document.location = jskfn_open_url(\"/" + ro.getString("package_name").replace("home.","").replaceAll("[.]","/") + "/" + ro.getString("class_name").toLowerCase() + "_view.do\")+\"?" + ro.getString("key_name") + "=<%=ro.toEncode(data.getString(\"" + ro.getString("key_name") + "\"))%>\";");
		txt5.a("\n    };");
		txt5.a("\n");
		txt5.a("\n</script>");
		txt5.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/footer.jsp\" flush=\"false\" />");
		txt5.a("\n</body>");
		txt5.a("\n</html>");
			
		String content5= txt5.toString();
			
		File file_dir5= new File(filepath);
		if(!file_dir5.exists())
		{
			if(!file_dir5.mkdirs())
			{
				throw new Exception("make directory failed");
			}
		}
		
		FileUtils.setTextFile(filepath + filename, content5);
		
		
		// Reached only after all six files are written. It alerts through parent.parent and calls
		// parent.fn_submit().
		Txt txt_finish= new Txt();
			
		txt_finish.an("<script type=\"text/javascript\">");
		txt_finish.an("parent.parent.jskfn_alert('Finished.');");
		txt_finish.an("parent.fn_submit();");
		txt_finish.an("</script>");
		
		toPrint(txt_finish);
	}

	//-------------------------------------------------------------------------
	@Link("/jstarksdk/query/query_assist_log_query.do")
	public void doQueryAssistLogQuery() throws Exception
	//-------------------------------------------------------------------------
	{
		// Passes the text through CoreUtils.toQueryBind with false and shows the result in a
		// non-wrapping textarea.
		Txt txt= new Txt();
		
		String query= ro.getString("query");
		query= CoreUtils.toQueryBind(query,false);
		
		txt.a("<!DOCTYPE html>");
		txt.a("<html lang=\"ko\">");
		txt.a("<head>");
		txt.a(CommonUtils.getHeader(ro));
		txt.a("<script type=\"text/javascript\">");
		txt.a("    window.onload = function()");
		txt.a("    {");
		txt.a("        try{parent.jskfn_offloading();}catch(e){}");
		txt.a("        fn_init();");
		txt.a("    };");
		
		txt.a("    window.onerror = function(msg,url,line)");
		txt.a("    {");
		txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
		txt.a("    };");
		
		txt.a("    function fn_init()");
		txt.a("    {");
		txt.a("        var imageHeight = document.documentElement.clientHeight;");
		txt.a("        jskfn.getId(\"query\").style.height=(imageHeight-160)+\"px\";");
		// The clipboard copy depends on whether query was non-empty in ro, not on the converted
		// result.
		if(!ro.nullString("query")) txt.a("            fn_clipboard_copy();");
		txt.a("    };");
		
		txt.a("    function fn_submit()");
		txt.a("    {");
		txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/query/query_assist_log_query.do\");");
		txt.a("        jskfn_document(document.jskform);");
		txt.a("    };");

		txt.a("    function fn_clipboard_copy()");
		txt.a("    {");
	    txt.a("        try");
	    txt.a("        {");
	    txt.a("            window.clipboardData.setData('Text',jskfn.getId(\"query\").value);");
	    txt.a("            alert('Save to Clipboard');");
	    txt.a("        }");
	    txt.a("        catch(e){}");
	    txt.a("    };");

		txt.a(getScript());
		
		txt.a("</script>");
		txt.a("</head>");
		txt.a("<body>");
		txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
		txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
		
		txt.a("<div class=\"jskui_header\">");
		ro.set("j_cate","D");
		txt.a(getTab());
		txt.a("</div>");
		
		txt.a("<div class=\"jskui_main\">");
		txt.a("    <div class=\"jskui_button_bar\">");
		txt.a("    <button name=\"button\" type=\"button\" onclick=\"fn_submit(); return false;\">Conversion</button>");
		txt.a("    </div>");
		   
		txt.a("    <div class=\"jskui_group\">");
		// wrap="off" keeps each line of the result on one visual line.
		txt.a("<textarea name=\"query\" id=\"query\" style=\"width:100%;height:300px;\" wrap=\"off\">" + query + "</textarea>");
		txt.a("    </div>");
		txt.a("</div>");
		
		txt.a("</form>");
		txt.a("</body>");
		txt.a("</html>");
		
		toPrint(txt);
	}

	//-------------------------------------------------------------------------
	// Pads every db.query(...) line so that the closing quotes line up.
	private StringBuilder getQueryTrim(StringBuilder query)
	//-------------------------------------------------------------------------
	{
		// Works in two passes over the LF-split text. The first finds the widest db.query line
		// after removing every "); and &#34;); from it; the second pads each such line to that
		// width and adds a single "); at the end. Example: db.query(" from t "); and db.query("
		// where 1=1 "); become db.query(" from t    "); and db.query(" where 1=1 ");.
		String[] str_array= query.toString().split("\n");
		int m_len= 0;
		for(int j=0;j<str_array.length;j++)
		{
			String new_line= str_array[j];
			if(new_line.indexOf("db.query(")>-1)
			{
				new_line= new_line.replaceAll("&#34;\\);","");
				// The entity form is removed first. Both closing forms are removed wherever they
				// occur on the line, not only at its end.
				new_line= new_line.replaceAll("\"\\);","");
				if(m_len<new_line.length()) m_len= new_line.length();
			}
		}
		for(int j=0;j<str_array.length;j++)
		{
			String new_line= str_array[j];
			if(new_line.indexOf("db.query(")>-1)
			{
				new_line= new_line.replaceAll("&#34;\\);","");
				new_line= new_line.replaceAll("\"\\);","");
				String str_line= "";
				for(int k=new_line.length();k<m_len;k++) str_line+= " ";
				new_line= new_line + str_line +  "\");";
				str_array[j]= new_line;
			}
		}
		// The builder is cleared and refilled in place, with each element prefixed by LF. The
		// callers' text starts with LF, so the first element is empty and the result begins with
		// an extra blank line.
		query.setLength(0);
		for(int j=0;j<str_array.length;j++)
		{
			query.append("\n" + str_array[j]);
		}
		
		return query;
	}

	//-------------------------------------------------------------------------
	private boolean getPathCheck(String basepath, String filepath)
	//-------------------------------------------------------------------------
	{
		try
		{
			// Both paths are made canonical, which resolves . and .. segments, before they are
			// compared.
			String base= new File(basepath).getCanonicalPath();
			String path= new File(filepath).getCanonicalPath();
			// Adding the separator keeps a sibling such as src2 from matching base src, and the
			// base itself does not count as inside. Any exception counts as outside.
			return path.startsWith(base + File.separator);
		}
		catch(Exception e)
		{
			return false;
		}
	}

	//-------------------------------------------------------------------------
	private boolean getGeneratedCheck(String filepath, String filename)
	//-------------------------------------------------------------------------
	{
		// Reports whether filepath plus filename exists. The two are joined without a separator,
		// so filepath must end with one, as the default paths do. An exception leaves the result
		// false.
		boolean file_exists= false;
		
		try
		{
			File file= new File(filepath + filename);
			if(file.exists()) file_exists= true;
		}
		catch(Exception e) {}
		
		return file_exists;
	}

}
