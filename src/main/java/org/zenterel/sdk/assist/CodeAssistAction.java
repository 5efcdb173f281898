/*
 * Serves a set of developer helper pages. Each page builds one full HTML page as strings handed to
 * txt.a and sends it with toPrint. The pages generate code templates (action and service classes
 * and methods, JSP, XQuery) and per-table validation methods, make and check sequence keys, and
 * decode or encode text with SecurityUtils. Every form posts back to its own URL, so the values
 * read from ro on one request are the ones the previous render put into the form. All pages share
 * getTab for the category tabs and getScript for the fn_cate function those tabs call.
 */
package org.zenterel.sdk.assist;

import zenterel.platform.HtmlUtils;
import zenterel.platform.SystemChannel;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.JKey;
import org.zenterel.framework.core.ValidCheck;
import org.zenterel.framework.core.hs.ApplicationMaster;
import org.zenterel.framework.core.hs.SecurityUtils;
import org.zenterel.framework.core.hs.Txt;
import org.zenterel.framework.web.annotation.Control;
import org.zenterel.framework.web.annotation.Link;
import org.zenterel.platform.common.CommonUtils;

/**
 * ro, jcontext, toPrint, setParamSet and setParam are not declared in this class, so they come
 * from SystemChannel or its supertypes; the Control argument is used as it stands.
 */
@Control(40)
public class CodeAssistAction extends SystemChannel
{
    /**
     * Always returns true and makes no check of its own.
     */
    public Boolean StartMethod() throws Exception
    {
        return new Boolean(true);
    }

    public void FinishMethod() throws Exception
    {
    }

    /**
     * 색인 페이지
     * @throws Exception 예외
     */
    @Link(value="/jstarksdk/code/index.do")
    public void doIndex() throws Exception
    {
        // The index URL has no page of its own; it produces the same output as the table vvMethod
        // page, including its table list and pager.
        doCodeAssistTablevvMethod();
    }

    /**
     * Builds the fn_cate script that getTab's tab list calls by name. Each letter must match a
     * code listed in getTab, and each URL must match a Link value in this class, or that tab leads
     * nowhere. A letter that is not listed, for example K, falls through every branch and leaves
     * the page where it is.
     */
    private String getScript()
    {
        Txt txt = new Txt();
        txt.a("    function fn_cate(j_cate)");
        txt.a("    {");
        txt.a("        if(j_cate=='A'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_action_class.do\");}");
        txt.a("        else if(j_cate=='B'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_action_method.do\");}");
        txt.a("        else if(j_cate=='C'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_service_class.do\");}");
        txt.a("        else if(j_cate=='D'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_service_method.do\");}");
        txt.a("        else if(j_cate=='E'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_jsp.do\");}");
        txt.a("        else if(j_cate=='F'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_table_vvmethod.do\");}");
        txt.a("        else if(j_cate=='G'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_sequence.do\");}");
        txt.a("        else if(j_cate=='H'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_decode_info.do\");}");
        txt.a("        else if(j_cate=='I'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_properties_encode.do\");}");
        txt.a("        else if(j_cate=='J'){document.location = jskfn_open_url(\"/jstarksdk/code/code_assist_xquery.do\");}");
        txt.a("    };");
        return txt.toString();
    }
    
    /**
     * Pairs each tab label with its category letter. The display order differs from the A to J
     * order in getScript, so vvMethod (F) comes first and Action Class (A) fifth.
     */
    private String getTab()
    {
        DList catelist = new DList();
        catelist.add(new String[]{"vvMethod","F"});
        catelist.add(new String[]{"Sequence","G"});
        catelist.add(new String[]{"Decode Info","H"});
        catelist.add(new String[]{"Properties Encode","I"});
        catelist.add(new String[]{"Action Class","A"});
        catelist.add(new String[]{"Action Method","B"});
        catelist.add(new String[]{"Service Class","C"});
        catelist.add(new String[]{"Service Method","D"});
        catelist.add(new String[]{"JSP","E"});
        catelist.add(new String[]{"XQuery","J"});
        // The name fn_cate ties each tab to the function from getScript, and j_cate names the
        // field that every caller sets on ro just before calling here.
        return HtmlUtils.getTabList(ro, catelist, "fn_cate","j_cate",true,120);
    }

    /**
     * Replaces the five characters that HTML treats specially with entity references, examining
     * each input character once and copying all others unchanged. For example, a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;. An entity already present in the input, such as &lt;, turns into
     * &amp;lt; and therefore displays literally. A null input returns null rather than throwing.
     */
    private static String escapeHtml(String s)
    {
        if(s == null) return null;
        // The input length is only the starting capacity; each entity adds characters, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(s.length());
        for(int i=0; i<s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Escaping the single quote as well lets the result sit inside single-quoted
                // attributes too, not only the double-quoted ones used here.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Renders a Class Name field. Once a name has been submitted, it also shows a class skeleton
     * extending PlatformChannel with a StartMethod that returns true and an empty FinishMethod.
     * Create posts back to this URL, so the textarea always reflects the name from the previous
     * submit.
     */
    @Link(value="/jstarksdk/code/code_assist_action_class.do")
    public void doCodeAssistActionClass() throws Exception
    {
        Txt txt = new Txt();
        txt.a("<!DOCTYPE html>");
        txt.a("<html lang=\"ko\">");
        txt.a("<head>");
        // CommonUtils.getHeader(ro) supplies the head content common to every page here; each page
        // then adds its own script block after it.
        txt.a(CommonUtils.getHeader(ro));
        txt.a("<script type=\"text/javascript\">");
        txt.a("    window.onload = function()");
        txt.a("    {");
        // The call sits in try so the page still loads when its parent window does not define
        // jskfn_offloading, for example when the page is opened outside a frame.
        txt.a("        try{parent.jskfn_offloading();}catch(e){}");
        txt.a("    };");
        txt.a("    window.onerror = function(msg,url,line)");
        txt.a("    {");
        // The inner try keeps a missing jskfn_error from raising a second error inside the error
        // handler itself.
        txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
        txt.a("    };");
        txt.a("    function fn_submit()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_action_class.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        // fn_cate must be on the page because the tab links drawn by getTab call it.
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        // j_cate is set to this page's code, A, just before getTab reads it.
        ro.set("j_cate","A");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Create</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
        txt.a("    <tr>");
        txt.a("    <th width=\"100\">Class Name</th>");
        // The submitted name is written back into the field, escaped so that quotes or angle
        // brackets in it cannot end the value attribute early.
        txt.a("    <td><input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    </tr>");
        txt.a("    </table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        // The template appears only when ro.nullString reports object_name as filled; on the first
        // visit the group div stays empty.
        if(ro.nullString("object_name")==false)
        {
        // Every template line starts with \n. HTML parsing drops a newline that directly follows
        // the textarea start tag, so the first code line lands on the first row.
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\nimport zenterel.platform.PlatformChannel;");
        txt.a("\nimport zenterel.platform.ActionType;");
        txt.a("\nimport org.zenterel.framework.web.annotation.Link;");
        txt.a("\n");
        // The class name is escaped inside the textarea too, because that content is parsed as
        // HTML text and a name containing </textarea> would otherwise end the box.
        txt.a("\npublic class "+escapeHtml(ro.getString("object_name"))+" extends PlatformChannel");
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
        txt.a("\n}</textarea>");
        }
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Renders a Method Name field and a radio choice between a doMethod template and a vvMethod
     * validation template, then fills the textarea with the chosen template once a name is
     * present.
     */
    @Link(value="/jstarksdk/code/code_assist_action_method.do")
    public void doCodeAssistActionMethod() throws Exception
    {
        Txt txt = new Txt();
        // With no type posted, type defaults to A, so the doMethod radio starts checked and its
        // template is the one produced.
        ro.setDefault("type","A");
        txt.a("<!DOCTYPE html>");
        txt.a("<html lang=\"ko\">");
        txt.a("<head>");
        txt.a(CommonUtils.getHeader(ro));
        txt.a("<script type=\"text/javascript\">");
        txt.a("    window.onload = function()");
        txt.a("    {");
        txt.a("        try{parent.jskfn_offloading();}catch(e){}");
        // 텍스트박스 자동 사이징
        txt.a("        var tar = document.getElementsByTagName('textarea'); ");
        // Adding 10 pixels on top of scrollHeight leaves room below the last line of generated
        // code, so no inner scrollbar appears.
        txt.a("        for(var i=0; i<tar.length; i++) ");
        txt.a("        { ");
        txt.a("            tar[i].style.height = (tar[i].scrollHeight+10)+'px'; ");
        txt.a("        } ");
        txt.a("    };");
        txt.a("    window.onerror = function(msg,url,line)");
        txt.a("    {");
        txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
        txt.a("    };");
        // fn_change posts to the same URL as fn_submit, but it is wired to the radios, so
        // switching the type regenerates the template at once.
        txt.a("    function fn_change()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_action_method.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a("    function fn_submit()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_action_method.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","B");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Create</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
        txt.a("    <tr>");
        txt.a("    <th width=\"100\">Method Name</th>");
        txt.a("    <td><input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    </tr>");
        txt.a("    </table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        // Each radio is checked only when the type value in ro equals its own value, so a type
        // other than A or B leaves both unchecked.
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_1\" value=\"A\" class=\"jskui_style_radio\" "+(ro.equals("type","A")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_1\" class=\"jskui_style_radio_label\">doMethod</label>");
        txt.a("    &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_2\" value=\"B\" class=\"jskui_style_radio\" "+(ro.equals("type","B")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_2\" class=\"jskui_style_radio_label\">vvMethod(Validation)</label>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        // Both a filled name and a type of A or B are needed; any other type posts back with no
        // template at all.
        if(ro.nullString("object_name")==false && ro.equals("type","A"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\n    @Link(\"\")");
        // For a name such as doList the signature reads public String doList(), with an empty Link
        // value and an empty return string in the generated code.
        txt.a("\n    public String "+escapeHtml(ro.getString("object_name"))+"() throws Exception");
        txt.a("\n    {");
        txt.a("\n");
        txt.a("\n        return \"\";");
        txt.a("\n    }</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("type","B"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        // The name is used as typed, with no change of case, so Order yields vvOrderCheck. This
        // differs from the table page, which normalizes the name.
        txt.a("\n    private boolean vv"+escapeHtml(ro.getString("object_name"))+"Check(int action_type) throws Exception");
        txt.a("\n    {");
        txt.a("\n        boolean validation=false;");
        txt.a("\n");
        txt.a("\n        String[] range = new String[]{\"Y\",\"N\"};");
        txt.a("\n");
        txt.a("\n        //if(action_type==ActionType.ADD && ro.nullSpace(\"\"))");
        // The field names in this template are empty strings, and the commented line shows the
        // variant that also tests ActionType.ADD.
        txt.a("\n        if(ro.nullSpace(\"\"))");
        txt.a("\n        {");
        // The triple escape \\\" in this Java source becomes \" in the generated code, where it is
        // a quote inside that code's own string literal.
        txt.a("\n            toPrint(\"<script type=\\\"text/javascript\\\">parent.parent.jskfn_alert_red('Please enter data.');</script>\");");
        txt.a("\n        }");
        txt.a("\n        else if(!ValidCheck.isRange(range, ro.getString(\"\")))");
        txt.a("\n        {");
        txt.a("\n            toPrint(\"<script type=\\\"text/javascript\\\">parent.parent.jskfn_alert_red('Please check valid data.');</script>\");");
        txt.a("\n        }");
        txt.a("\n        else");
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
        txt.a("\n    }</textarea>");
        }
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Renders a Class Name field and, once a name is given, a service class skeleton. Its static
     * getInstance casts ServiceFactory.getInstance for that class to the same type.
     */
    @Link(value="/jstarksdk/code/code_assist_service_class.do")
    public void doCodeAssistServiceClass() throws Exception
    {
        Txt txt = new Txt();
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
        txt.a("    function fn_submit()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_service_class.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","C");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Create</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
        txt.a("    <tr>");
        txt.a("    <th width=\"100\">Class Name</th>");
        txt.a("    <td><input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    </tr>");
        txt.a("    </table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        if(ro.nullString("object_name")==false)
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\nimport org.zenterel.framework.core.DataBase;");
        txt.a("\nimport org.zenterel.framework.core.ServiceFactory;");
        txt.a("\n");
        txt.a("\npublic class "+escapeHtml(ro.getString("object_name"))+" extends ZenteRelService");
        txt.a("\n{");
        // One escaped name fills four places: the return type, the method's cast, the class
        // literal and the class declaration. For MemberService, all four read MemberService.
        txt.a("\n    public static "+escapeHtml(ro.getString("object_name"))+" getInstance()");
        txt.a("\n    {");
        txt.a("\n        return ("+escapeHtml(ro.getString("object_name"))+") ServiceFactory.getInstance("+escapeHtml(ro.getString("object_name"))+".class);");
        txt.a("\n    }");
        txt.a("\n}</textarea>");
        }
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Produces a public method taking RequestObject that gets a DataBase from getDatabase and runs
     * query, prepare, set and execute. The six templates share these steps and differ only in the
     * return type and the final return statement.
     */
    @Link(value="/jstarksdk/code/code_assist_service_method.do")
    public void doCodeAssistServiceMethod() throws Exception
    {
        Txt txt = new Txt();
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
        txt.a("    function fn_submit()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_service_method.do\");");
        txt.a("        jskfn_document(document.jskform);");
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
        txt.a("    <button type=\"button\" onclick=\"fn_submit(); return false;\">Create</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <table class=\"jskui_search jskui_nostripe_y\">");
        txt.a("    <tr>");
        txt.a("    <th width=\"100\">Method Type</th>");
        txt.a("    <td>");
        txt.a("        <select name=\"method_type\">");
        // Options are marked selected by comparing method_type with each value. On the first visit
        // none matches, so the browser shows and submits the first option, void.
        txt.a("            <option value=\"void\" "+(ro.equals("method_type","void")?" selected ":"")+">void</option>");
        txt.a("            <option value=\"DData\" "+(ro.equals("method_type","DData")?" selected ":"")+">DData</option>");
        txt.a("            <option value=\"DList\" "+(ro.equals("method_type","DList")?" selected ":"")+">DList</option>");
        txt.a("            <option value=\"int\" "+(ro.equals("method_type","int")?" selected ":"")+">int</option>");
        txt.a("            <option value=\"String\" "+(ro.equals("method_type","String")?" selected ":"")+">String</option>");
        txt.a("            <option value=\"boolean\" "+(ro.equals("method_type","boolean")?" selected ":"")+">boolean</option>");
        txt.a("        </select>");
        txt.a("    </td>");
        txt.a("    </tr>");
        txt.a("    <tr>");
        txt.a("    <th width=\"100\">Method Name</th>");
        txt.a("    <td><input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    </tr>");
        txt.a("    </table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        // Every branch repeats the name test, so an empty name produces no template whatever the
        // type, and a method_type outside the six options also produces none.
        if(ro.nullString("object_name")==false && ro.equals("method_type","void"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        // The void template stops after execute with no return statement.
        txt.a("\npublic void "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n}</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("method_type","DData"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\npublic DData "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n");
        // The DData and DList templates return the whole result through getDData or getDList.
        txt.a("\n    return db.getDData();");
        txt.a("\n}</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("method_type","DList"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\npublic DList "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n");
        txt.a("\n    return db.getDList();");
        txt.a("\n}</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("method_type","int"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\npublic int "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n");
        // The scalar templates read one value by an empty column key, for example db.getInt("")
        // for int, db.getString("") for String and db.getBoolean("") for boolean.
        txt.a("\n    return db.getInt(\"\");");
        txt.a("\n}</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("method_type","String"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\npublic String "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n");
        txt.a("\n    return db.getString(\"\");");
        txt.a("\n}</textarea>");
        }
        else if(ro.nullString("object_name")==false && ro.equals("method_type","boolean"))
        {
        txt.a("<textarea name=\"content\" style=\"width:100%;height:300px;padding:5px;\">");
        txt.a("\npublic boolean "+escapeHtml(ro.getString("object_name"))+"(RequestObject ro) throws Exception");
        txt.a("\n{");
        txt.a("\n    DataBase db = getDatabase();");
        txt.a("\n");
        txt.a("\n    db.query(\"\");");
        txt.a("\n    db.prepare();");
        txt.a("\n    db.set(\"\", ro.getString(\"\"));");
        txt.a("\n    db.execute();");
        txt.a("\n");
        txt.a("\n    return db.getBoolean(\"\");");
        txt.a("\n}</textarea>");
        }
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Renders a JSP skeleton in one of four styles. Unlike the other generators it needs no name,
     * so the textarea appears on every visit.
     */
    @Link(value="/jstarksdk/code/code_assist_jsp.do")
    public void doCodeAssistJsp() throws Exception
    {
        Txt txt = new Txt();
        // With no type posted, type defaults to B, the plain Action style, which adds neither a
        // bean nor a scriptlet guard.
        ro.setDefault("type","B");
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
        txt.a("    function fn_change()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_jsp.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","E");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_group\">");
        // The radios are listed B, C, D, A, and their ids follow the values rather than the
        // display order; each one resubmits through fn_change.
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_2\" value=\"B\" class=\"jskui_style_radio\" "+(ro.equals("type","B")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_2\" class=\"jskui_style_radio_label\">Action</label>");
        txt.a("    &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_3\" value=\"C\" class=\"jskui_style_radio\" "+(ro.equals("type","C")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_3\" class=\"jskui_style_radio_label\">Action with DList</label>");
        txt.a("    &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_4\" value=\"D\" class=\"jskui_style_radio\" "+(ro.equals("type","D")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_4\" class=\"jskui_style_radio_label\">Action with DData</label>");
        txt.a("    &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        txt.a("    <input type=\"radio\" name=\"type\" id=\"type_1\" value=\"A\" class=\"jskui_style_radio\" "+(ro.equals("type","A")?" checked='checked' ":"")+" onclick=\"fn_change();\" />");
        txt.a("    <label for=\"type_1\" class=\"jskui_style_radio_label\">JSP</label>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("<textarea name=\"content\" style=\"width:100%;height:400px;padding:5px;\">");
        txt.a("\n<%@ page language = \"java\" contentType = \"text/html; charset=UTF-8\" pageEncoding = \"UTF-8\" %>");
        txt.a("\n<%@ include file = \"/WEB-INF/jsp/zenterel/platform/include/page.jsp\" %>");
        // Type C adds a request-scoped DList bean named list, D a DData bean named data, and A
        // opens a scriptlet guard; B matches no branch and adds nothing.
        if(ro.equals("type","C"))
        txt.a("\n<jsp:useBean id=\"list\" class=\"org.zenterel.framework.core.DList\" scope=\"request\" />");
        else if(ro.equals("type","D"))
        txt.a("\n<jsp:useBean id=\"data\" class=\"org.zenterel.framework.core.DData\" scope=\"request\" />");
        else if(ro.equals("type","A"))
        {
        // Opens an if block that the scriptlet written after </html> closes. Both pieces test type
        // A, and nothing changes ro in between, so the braces in the generated JSP balance.
        txt.a("\n<%");
        txt.a("\n    ro = HttpRequest.getObject(request, response);");
        txt.a("\n");
        txt.a("\n    if(ControlUtils.check(ro))");
        txt.a("\n    {");
        txt.a("\n%>");
        }
        txt.a("\n<!DOCTYPE html>");
        txt.a("\n<html lang=\"ko\">");
        txt.a("\n<head>");
        txt.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/header.jsp\" flush=\"false\" />");
        txt.a("\n<script type=\"text/javascript\">");
        txt.a("\n");
        txt.a("\n    window.onload = function()");
        txt.a("\n    {");
        txt.a("\n        try{parent.jskfn_offloading();}catch(e){}");
        txt.a("\n    };");
        txt.a("\n    window.onerror = function(msg,url,line)");
        txt.a("\n    {");
        txt.a("\n        try{jskfn_error(msg,url,line);}catch(e){}");
        txt.a("\n    };");
        txt.a("\n");
        txt.a("\n</script>");
        txt.a("\n</head>");
        txt.a("\n<body>");
        txt.a("\n");
        txt.a("\n<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("\n<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("\n");
        txt.a("\n<div class=\"jskui_header\">");
        txt.a("\n    <div class=\"jskui_header_title\">MainTitle</div>");
        txt.a("\n    <div class=\"jskui_header_sub\">SubTitle</div>");
        txt.a("\n</div>");
        txt.a("\n<div class=\"jskui_main\">");
        txt.a("\n    <div class=\"jskui_button_bar\">");
        txt.a("\n    </div>");
        txt.a("\n    <div class=\"jskui_group\">");
        txt.a("\n    </div>");
        txt.a("\n    <div class=\"jskui_group jskui_center\"></div>");
        txt.a("\n</div>");
        txt.a("\n");
        txt.a("\n</form>");
        txt.a("\n");
        txt.a("\n<jsp:include page=\"/WEB-INF/jsp/zenterel/platform/include/footer.jsp\" flush=\"false\" />");
        txt.a("\n</body>");
        txt.a("\n</html>");
        // Closes the if block opened before the DOCTYPE, under the same type A test.
        if(ro.equals("type","A"))
        {
        txt.a("\n<%");
        txt.a("\n    }");
        txt.a("\n%>");
        }
        txt.a("</textarea>");
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Shows a fixed XQuery file template: one querylist holding a single query element whose CDATA
     * section contains select * from table. It reads no input, so every visit shows the same text.
     */
    @Link(value="/jstarksdk/code/code_assist_xquery.do")
    public void doCodeAssistXQuery() throws Exception
    {
        Txt txt = new Txt();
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
        txt.a("    function fn_change()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_jsp.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","J");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("<textarea name=\"content\" style=\"width:100%;height:400px;padding:5px;\">");
        txt.a("\n<?xml version=\"1.0\" encoding=\"euc-kr\"?>");
        txt.a("\n<querylist>");
        txt.a("\n");
        txt.a("\n<query name=\"\" id=\"\">");
        txt.a("\n<![CDATA[");
        txt.a("\n    select * from table");
        txt.a("\n]]>");
        txt.a("\n</query>");
        txt.a("\n");
        txt.a("\n</querylist>");
        txt.a("</textarea>");
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * 테이블 리스트
     * @throws Exception 예외
     */
    @Link(value="/jstarksdk/code/code_assist_table_vvmethod.do")
    public void doCodeAssistTablevvMethod() throws Exception
    {
        // Lists database tables and, for a chosen table, shows each column with option checkboxes,
        // then generates a validation method from the marked columns. Per-column choices travel as
        // parallel request lists (tag_, tag_code, tag_name and the option boxes), one entry per
        // column row. Every render walks these lists in step with the column list. setParamSet and
        // setParam run first, with a form key and the table_name field.
        setParamSet("org.zenterel.sdk.assist.doCodeAssistTableForm");
        setParam(new String[]{"table_name"});
        // The service is fetched up front, but in this method it is used only inside the
        // table_name branch to read column metadata.
        CodeAssistService service = CodeAssistServiceFactory.getInstance();
        Txt txt = new Txt();
        txt.a("<!DOCTYPE html>");
        txt.a("<html lang=\"ko\">");
        txt.a("<head>");
        txt.a(CommonUtils.getHeader(ro));
        txt.a("<script type=\"text/javascript\">");
        txt.a("    window.onload = function()");
        txt.a("    {");
        txt.a("        try{parent.jskfn_offloading();}catch(e){}");
        // Shrinking html_code to 1px before reading scrollHeight makes the measurement reflect the
        // content rather than the current box, so the box can shrink as well as grow. The try
        // covers renders where html_code does not exist.
        txt.a("        try{");
        txt.a("        jskfn.getId(\"html_code\").style.height = \"1px\"; ");
        txt.a("        jskfn.getId(\"html_code\").style.height = (25+jskfn.getId(\"html_code\").scrollHeight)+\"px\";");
        txt.a("        }catch(e){}");
        txt.a("    };");
        txt.a("    window.onerror = function(msg,url,line)");
        txt.a("    {");
        txt.a("        try{jskfn_error(msg,url,line);}catch(e){}");
        txt.a("    };");
        // Choosing a table first clears every mark, so the new table's rows start from database
        // defaults rather than the previous table's choices; method_name is kept.
        txt.a("    function fn_tname(tn)");
        txt.a("    {");
        txt.a("        fn_click_tag_un();");
        txt.a("        jskfn.getId(\"table_name\").value=tn;");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_table_vvmethod.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a("    function fn_click_tag_un()");
        txt.a("    {");
        // document.jskform.tag_ is undefined when no column rows exist, a single element for one
        // row and a collection for several rows, hence the three cases.
        txt.a("        var cmap = document.jskform.tag_;");
        txt.a("        if(cmap){}");
        txt.a("        else return;");
        txt.a("        if(cmap.length)");
        txt.a("        {");
        txt.a("            for(var i = 0; i<cmap.length;i++)");
        txt.a("            {");
        txt.a("                cmap[i].checked=false;");
        txt.a("            }");
        txt.a("        }");
        txt.a("        else");
        txt.a("        {");
        txt.a("            cmap.checked=false;");
        txt.a("        }");
        txt.a("    };");
        txt.a("    function fn_click_tag_all()");
        txt.a("    {");
        txt.a("        var cmap = document.jskform.tag_;");
        txt.a("        if(cmap){}");
        txt.a("        else return;");
        txt.a("        if(cmap.length)");
        txt.a("        {");
        txt.a("            for(var i = 0; i<cmap.length;i++)");
        txt.a("            {");
        txt.a("                cmap[i].checked=document.jskform.tag_all.checked;");
        txt.a("            }");
        txt.a("        }");
        txt.a("        else");
        txt.a("        {");
        txt.a("            cmap.checked=document.jskform.tag_all.checked;");
        txt.a("        }");
        txt.a("    };");
        // Requires at least one marked row; otherwise it alerts and returns false, so fn_generate
        // does not submit.
        txt.a("    function fn_click_tag_check()");
        txt.a("    {");
        txt.a("        var obj=document.jskform.tag_;");
        txt.a("        if(obj.length)");
        txt.a("        {");
        txt.a("            var temp=false;");
        txt.a("            for(var i=0;i<obj.length;i++)");
        txt.a("            {");
        txt.a("                if(obj[i].checked)");
        txt.a("                {");
        txt.a("                    temp=true;");
        txt.a("                }");
        txt.a("            }");
        txt.a("            if(temp==false)");
        txt.a("            {");
        txt.a("                parent.jskfn_alert_red(\"Please select to mark.\");");
        txt.a("                return false;");
        txt.a("            }");
        txt.a("        }");
        txt.a("        else");
        txt.a("        {");
        txt.a("            if(!obj.checked)");
        txt.a("            {");
        txt.a("                parent.jskfn_alert_red(\"Please select to mark.\");");
        txt.a("                return false;");
        txt.a("            }");
        txt.a("        }");
        txt.a("        return true;");
        txt.a("    };");
        // Before submitting, each checkbox list is forced to send one value per row, so the server
        // can pair the nth entry of every list with the nth column; tag_code and tag_name are text
        // inputs and always send a value.
        txt.a("    function fn_generate()");
        txt.a("    {");
        txt.a("        if(fn_click_tag_check())");
        txt.a("        {");
        txt.a("            fn_click_tag_value(document.jskform.tag_);");
        txt.a("            fn_click_tag_value(document.jskform.tag_k);");
        txt.a("            fn_click_tag_value(document.jskform.tag_n);");
        txt.a("            fn_click_tag_value(document.jskform.tag_len);");
        txt.a("            fn_click_tag_value(document.jskform.tag_d);");
        txt.a("            fn_click_tag_value(document.jskform.tag_r);");
        txt.a("            fn_click_tag_value(document.jskform.tag_nn);");
        txt.a("            fn_click_tag_value(document.jskform.tag_e);");
        txt.a("            document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_table_vvmethod.do\");");
        txt.a("            jskfn_document(document.jskform);");
        txt.a("        }");
        txt.a("    };");
        // Browsers leave unchecked boxes out of a submission, which would shift every later entry
        // in that list. Setting an unchecked box to value - and checking it keeps its slot, and
        // because the server tests only for X, a - still reads as not ticked.
        txt.a("    function fn_click_tag_value(obj)");
        txt.a("    {");
        txt.a("        if(obj.length)");
        txt.a("        {");
        txt.a("            for(var i=0;i<obj.length;i++)");
        txt.a("            {");
        txt.a("                if(!obj[i].checked)");
        txt.a("                {");
        txt.a("                    obj[i].value=\"-\";");
        txt.a("                    obj[i].checked=true;");
        txt.a("                }");
        txt.a("            }");
        txt.a("        }");
        txt.a("        else");
        txt.a("        {");
        txt.a("            if(!obj.checked)");
        txt.a("            {");
        txt.a("                obj.value=\"-\";");
        txt.a("                obj.checked=true;");
        txt.a("            }");
        txt.a("        }");
        txt.a("    };");
        // Paging clears table_name and method_name, so the next render only lists tables and does
        // not regenerate code for the old table.
        txt.a("    function fn_page(page_no)");
        txt.a("    {");
        txt.a("        jskfn.getId(\"table_name\").value = '';");
        txt.a("        jskfn.getId(\"method_name\").value = '';");
        txt.a("        jskfn.getId(\"j_page\").value = page_no;");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_table_vvmethod.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        // A new search also clears the marks, so ticks that belonged to one table's rows are not
        // sent with another table.
        txt.a("    function fn_submit()");
        txt.a("    {");
        txt.a("        fn_click_tag_un();");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_table_vvmethod.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<input type=\"hidden\" name=\"j_param\" id=\"j_param\" value=\"set\" />");
        // j_page is filled from ro.getPage and is overwritten by fn_page before a paging submit.
        txt.a("<input type=\"hidden\" name=\"j_page\" id=\"j_page\" value=\""+ro.getPage("j_page")+"\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","F");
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
        txt.a("    <td><input type=\"text\" name=\"table_name\" id=\"table_name\" value=\""+escapeHtml(ro.getString("table_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    <th width=\"100\">Method Name</th>");
        txt.a("    <td><input type=\"text\" name=\"method_name\" id=\"method_name\" value=\""+escapeHtml(ro.getString("method_name"))+"\" style=\"width:100%\" /></td>");
        txt.a("    </tr>");
        txt.a("    </table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        // Column details and code generation run only when a table name was posted.
        if(ro.nullString("table_name")==false)
        {
            // Normalizes the method name. Every vv and Check is removed, then the remainder is
            // capitalized and wrapped again. userInfo becomes vvUserinfoCheck, since everything
            // after the first letter is lowercased. x becomes vvXCheck, vvNameCheck comes back
            // unchanged, and an empty value gives vvCheck.
            String method_name = ro.getString("method_name");
            method_name = method_name.replaceAll("vv","");
            method_name = method_name.replaceAll("Check","");
            if(method_name != null && method_name.length() == 1)
            {
                method_name = "vv"+method_name.toUpperCase()+"Check";    
            }
            else if(method_name != null && method_name.length() > 1) 
            {
                method_name = "vv"+method_name.substring(0,1).toUpperCase()+method_name.substring(1,method_name.length()).toLowerCase()+"Check";    
            }
            else 
            {
                method_name = "vvCheck";
            }
            // Stored back so the generated signature uses the normalized name; the Method Name
            // field was already rendered with the value as typed.
            ro.set("method_name",method_name);
            DList list = new DList();
            // A failure while reading column metadata is caught and replaced by an empty list, so
            // the page shows no column table and no code instead of failing.
            try {list = service.getTableDesc(ro);} catch(Exception e) {list = new DList();}
            // On the first visit to a table no marks have been posted, so tag_.next() fails for
            // every row and each row's options come from the column metadata instead.
            DList tag_ = ro.getDList("tag_");
            DList tag_code = ro.getDList("tag_code");
            DList tag_name = ro.getDList("tag_name");
            DList tag_nn = ro.getDList("tag_nn");
            DList tag_len = ro.getDList("tag_len");
            DList tag_n = ro.getDList("tag_n");
            DList tag_d = ro.getDList("tag_d");
            DList tag_r = ro.getDList("tag_r");
            DList tag_k = ro.getDList("tag_k");
            DList tag_e = ro.getDList("tag_e");
            // Every cursor is reset before the render pass. The same reset repeats before the
            // generation pass, because that pass walks all lists from the start again.
            list.init();
            tag_.init();
            tag_code.init();
            tag_name.init();
            tag_k.init();
            tag_n.init();
            tag_d.init();
            tag_r.init();
            tag_len.init();
            tag_nn.init();
            tag_e.init();
            // exists_flag records that the table has at least one column. range_flag records that
            // some marked row has Range ticked, which decides whether the generated code declares
            // a range array.
            boolean exists_flag = false;
            boolean range_flag = false;
            while(list.next())
            {
                exists_flag = true;
                // The two header rows are written once, before the first column row. The Options
                // group spans nine cells: Code, Name, Not Null, Size, Number, Date, Range, Unique
                // and DB.
                if(list.isFirst())
                {
                txt.a("        <table class=\"jskui_table\">");
                txt.a("        <tr>");
                txt.a("            <th rowspan=\"2\">No.</th>");
                txt.a("            <th colspan=\"5\">DB</th>");
                txt.a("            <th rowspan=\"2\">Mark<br />");
                txt.a("    <input type=\"checkbox\" name=\"tag_all\" id=\"tag_all\" value=\"ALL\" class=\"jskui_style_checkbox\" onclick=\"fn_click_tag_all();\" />");
                txt.a("    <label for=\"tag_all\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</th>");
                txt.a("            <th colspan=\"9\">Options</th>");
                txt.a("        </tr>");
                txt.a("        <tr>");
                txt.a("            <th>PK</th>");
                txt.a("            <th>Column</th>");
                txt.a("            <th>Type</th>");
                txt.a("            <th>Size</th>");
                txt.a("            <th>Null</th>");
                txt.a("            <th>Code</th>");
                txt.a("            <th>Name</th>");
                txt.a("            <th width=\"70\">Not Null</th>");
                txt.a("            <th width=\"90\">Size</th>");
                txt.a("            <th width=\"50\">Number</th>");
                txt.a("            <th width=\"50\">Date</th>");
                txt.a("            <th width=\"50\">Range</th>");
                txt.a("            <th width=\"50\">Unique</th>");
                txt.a("            <th width=\"50\">DB</th>");
                txt.a("        </tr>");
                }
                txt.a("        <tr>");
                txt.a("            <td>"+list.i+"</td>");
                txt.a("            <td>"+list.getString("pk")+"</td>");
                txt.a("            <td>"+list.getString("column_name").toLowerCase()+"</td>");
                txt.a("            <td>"+list.getString("data_type").toLowerCase()+"</td>");
                txt.a("            <td>"+list.getString("data_len")+"</td>");
                txt.a("            <td>"+list.getString("nullable","&nbsp")+"</td>");
                txt.a("            <td>");
                txt.a("    <input type=\"checkbox\" name=\"tag_\" id=\"tag_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" ");
                // All ten submitted lists advance together, and only while tag_ still has an
                // entry, so row n reads entry n of each list; fn_click_tag_value is what gives
                // every list the same length.
                if(tag_.next())
                {
                    tag_code.next();
                    tag_name.next();
                    tag_k.next();
                    tag_n.next();
                    tag_d.next();
                    tag_r.next();
                    tag_len.next();
                    tag_nn.next();
                    tag_e.next();
                    // After fn_click_tag_value, tag_ is X for a marked row and - for an unmarked
                    // one; only X re-checks the Mark box.
                    if(tag_.equals("tag_","X"))
                    txt.a("                    checked=\"checked\" ");
                }
                // range_flag is set as soon as one marked row has Range ticked and is never
                // cleared in this pass.
                if(tag_.equals("tag_","X") && tag_r.equals("tag_r","X"))
                {
                    range_flag = true;
                }
                txt.a(" />");
                txt.a("    <label for=\"tag_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("            </td>");
                // A marked row keeps the code and name the user typed. Otherwise the code defaults
                // to the lowercased column name, and the name to comments, with that column name
                // given as fallback.
                txt.a("            <td><input name=\"tag_code\" type=\"text\" value=\""+escapeHtml(tag_.equals("tag_","X")?tag_code.getString("tag_code"):list.getString("column_name").toLowerCase())+"\" style='width:100%' /></td>");
                txt.a("            <td><input name=\"tag_name\" type=\"text\" value=\""+escapeHtml(tag_.equals("tag_","X")?tag_name.getString("tag_name"):list.getString("comments",list.getString("column_name").toLowerCase()))+"\" style='width:100%' /></td>");
                txt.a("            <td>");
                // For unmarked rows, Not Null defaults to ticked when nullable is exactly NOT
                // NULL; marked rows keep their submitted tick.
                txt.a("    <input type=\"checkbox\" name=\"tag_nn\" id=\"tag_nn_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_nn.equals("tag_nn","X")?" checked ":""):
                (list.equals("nullable","NOT NULL")?" checked ":" "))+" />");
                txt.a("    <label for=\"tag_nn_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                // For unmarked rows, Size defaults to ticked whenever data_len has a value.
                txt.a("    <input type=\"checkbox\" name=\"tag_len\" id=\"tag_len_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_len.equals("tag_len","X")?" checked ":""):
                (list.nullString("data_len")==false?" checked ":" "))+" />");
                txt.a("    <label for=\"tag_len_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                // Number defaults to ticked only when data_type equals NUMBER in uppercase, even
                // though the Type cell shows it lowercased.
                txt.a("    <input type=\"checkbox\" name=\"tag_n\" id=\"tag_n_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_n.equals("tag_n","X")?" checked ":""):
                (list.equals("data_type","NUMBER")?" checked ":" "))+" />");
                txt.a("    <label for=\"tag_n_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                // Date, Range, Unique and DB never default to ticked; each is on only when the
                // user ticked it on a marked row.
                txt.a("    <input type=\"checkbox\" name=\"tag_d\" id=\"tag_d_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_d.equals("tag_d","X")?" checked ":""):" ")+" />");
                txt.a("    <label for=\"tag_d_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                txt.a("    <input type=\"checkbox\" name=\"tag_r\" id=\"tag_r_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_r.equals("tag_r","X")?" checked ":""):" ")+" />");
                txt.a("    <label for=\"tag_r_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                // The box under the Unique header is tag_k. During generation it emits an
                // isSequence check and selects which form of DataCheck.check the DB box emits.
                txt.a("    <input type=\"checkbox\" name=\"tag_k\" id=\"tag_k_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_k.equals("tag_k","X")?" checked ":""):" ")+" />");
                txt.a("    <label for=\"tag_k_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("            <td>");
                txt.a("    <input type=\"checkbox\" name=\"tag_e\" id=\"tag_e_"+list.i+"\" value=\"X\" class=\"jskui_style_checkbox\" "+(tag_.equals("tag_","X")?(tag_e.equals("tag_e","X")?" checked ":""):" ")+" />");
                txt.a("    <label for=\"tag_e_"+list.i+"\" class=\"jskui_style_checkbox_label\"></label>");
                txt.a("</td>");
                txt.a("        </tr>");
                // After the last column row, the Generate button row is written and the table is
                // closed; with zero columns neither the header nor this footer appears.
                if(list.isLast())
                {
                txt.a("        <tr>");
                txt.a("            <td colspan=\"16\" style=\"height:45px\"><button type=\"button\" class=\"jskui_button_color_red\" onclick=\"fn_generate(); return false;\">vvMethod Generate</button></td>");
                txt.a("        </tr>");
                txt.a("        </table>");
                txt.a("    <div class=\"jskui_br\"></div>");
                }
            }
            // Code is generated only when columns exist and ro.nullString reports tag_ as filled,
            // which holds after fn_generate because every row then sends a tag_ value.
            if(exists_flag && !ro.nullString("tag_"))
            {
                txt.a("<textarea name=\"html_code\" id=\"html_code\" style=\"width:100%;height:400px;padding:5px;\">");
                // The signature uses the normalized method_name stored on ro, for example private
                // boolean vvUserinfoCheck(int action_type).
                txt.a("\nprivate boolean "+escapeHtml(ro.getString("method_name"))+"(int action_type) throws Exception");
                txt.a("\n{");
                txt.a("\n    boolean validation=false;");
                txt.a("\n");
                // The range array is declared once, with two empty choices, because every emitted
                // isRange check refers to this one variable.
                if(range_flag)
                {
                txt.a("\n    String[] range = new String[]{\"\",\"\"};\n");
                }
                list.init();
                tag_.init();
                tag_code.init();
                tag_name.init();
                tag_k.init();
                tag_n.init();
                tag_d.init();
                tag_r.init();
                tag_len.init();
                tag_nn.init();
                tag_e.init();
                // else_flag stays false until the first check is emitted, and every later check is
                // prefixed with else. The generated method is therefore one if-else chain that
                // stops at the first failing check.
                boolean else_flag = false;
                while(list.next())
                {
                    if(tag_.next())
                    {
                        tag_code.next();
                        tag_name.next();
                        tag_k.next();
                        tag_n.next();
                        tag_d.next();
                        tag_r.next();
                        tag_len.next();
                        tag_nn.next();
                        tag_e.next();
                        // Checks come out column by column, and within a column in a fixed order:
                        // not null, sequence, DB lookup, number, date, size, range. That order
                        // decides which alert a user sees first.
                        if(tag_.equals("tag_","X") && tag_nn.equals("tag_nn","X"))
                        {
                // The not-null check tests ro.nullSpace on the user's code for this column, not on
                // the database column name.
                txt.a("\n    "+(else_flag?"else ":"")+"if(ro.nullSpace(\""+escapeHtml(tag_code.getString("tag_code"))+"\"))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                // Each alert carries the Name field in brackets, escaped, so the message
                // identifies the column that failed.
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터를 입력하세요. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        if(tag_.equals("tag_","X") && tag_k.equals("tag_k","X"))
                        {
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isSequence(ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+"\")))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터의 형식이 유효하지 않습니다. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        // With both DB and Unique ticked, DataCheck.check gets the table, the code
                        // and the code again. With DB alone, a trailing false is added. The else
                        // if makes the two forms exclusive for one column.
                        if(tag_.equals("tag_","X") && tag_e.equals("tag_e","X") && tag_k.equals("tag_k","X"))
                        {
                txt.a("\n    "+(else_flag?"else ":"")+"if(!DataCheck.check(ro, \""+escapeHtml(ro.getString("table_name"))+"\", \""+
                    escapeHtml(tag_code.getString("tag_code"))+"\", \""+escapeHtml(tag_code.getString("tag_code"))+"\"))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터가 유효하지 않습니다. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        else if(tag_.equals("tag_","X") && tag_e.equals("tag_e","X"))
                        {
                txt.a("\n    "+(else_flag?"else ":"")+"if(!DataCheck.check(ro, \""+escapeHtml(ro.getString("table_name"))+"\", \""+
                    escapeHtml(tag_code.getString("tag_code"))+"\", \""+escapeHtml(tag_code.getString("tag_code"))+"\", false))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터가 유효하지 않습니다. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        if(tag_.equals("tag_","X") && tag_n.equals("tag_n","X"))
                        {
                // The Number option emits ValidCheck.isNumber on the column's submitted value.
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isNumber(ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+"\")))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('숫자 형식으로 입력하세요. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        if(tag_.equals("tag_","X") && tag_d.equals("tag_d","X"))
                        {
                // The Date option emits ValidCheck.isDate on the column's submitted value.
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isDate(ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+"\")))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('날짜 형식으로 입력하세요. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        // With both Number and Size ticked, the bound is a row of nines data_len
                        // long, so data_len 5 gives 99999L. A length of zero, or more than 18
                        // digits, falls back to Long.MAX_VALUE, since 19 nines already exceed the
                        // range of long.
                        if(tag_.equals("tag_","X") && tag_len.equals("tag_len","X") && tag_n.equals("tag_n","X"))
                        {
                            String max_str = "";
                            for(int i=0; i<list.getInt("data_len"); i++) {max_str+="9";}
                            if(max_str.length()==0 || max_str.length()>18) {max_str=""+Long.MAX_VALUE;}
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isNumberSize(ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+"\"), 0, "+max_str+"L))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터의 크기를 확인하세요. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        else if(tag_.equals("tag_","X") && tag_len.equals("tag_len","X"))
                        {
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isStringSize(ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+
                    "\"), 0, "+list.getString("data_len")+"))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터의 크기를 확인하세요. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                        // Range checks use the shared range array, which exists whenever any row
                        // reaches this branch, because range_flag was set for that same row.
                        if(tag_.equals("tag_","X") && tag_r.equals("tag_r","X"))
                        {
                txt.a("\n    "+(else_flag?"else ":"")+"if(!ValidCheck.isRange(range, ro.getString(\""+escapeHtml(tag_code.getString("tag_code"))+"\")))");
                txt.a("\n    {");
                txt.a("\n        Txt txt= new Txt();");
                txt.a("\n        txt.an(\"<script type=\\\"text/javascript\\\">\");");
                txt.a("\n        txt.an(\"parent.parent.jskfn_alert_red('데이터가 유효하지 않습니다. ["+escapeHtml(tag_name.getString("tag_name"))+"]');\");");
                txt.a("\n        txt.an(\"</script>\");");
                txt.a("\n        toPrint(txt);");
                txt.a("\n    }");
                            else_flag = true;
                        }
                    }
                }
                // When at least one check was emitted, the success block becomes the final else.
                // With none, it is a bare block, and the generated method always sets validation
                // to true.
                if(else_flag)
                {
                txt.a("\n    else");
                }
                txt.a("\n    {");
                txt.a("\n        validation=true;");
                txt.a("\n    }");
                txt.a("\n");
                // The generated failure path calls setFailure before returning false, in the same
                // shape as the vvMethod template on the Action Method page.
                txt.a("\n    if(!validation)");
                txt.a("\n    {");
                txt.a("\n        setFailure();");
                txt.a("\n    }");
                txt.a("\n");
                txt.a("\n    return validation;");
                txt.a("\n}");
                txt.a("\n</textarea>");
                txt.a("    <div class=\"jskui_br\"></div>");
            }
        }
        txt.a("<table class=\"jskui_table\">");
        // The table list is drawn on every visit, with or without a chosen table, and
        // HtmlUtils.getPageList adds its pager at the bottom.
        DList list = QueryAssistServiceFactory.getInstance().getTableList(ro);
        // setCol(5) works with isColFirst and isColLast below, which decide where each grid row
        // opens and closes.
        list.setCol(5);
        while(list.next())
        {
            if(list.isColFirst())
            {
        txt.a("    <tr>");
            }
        txt.a("        <td>");
            // An entry without a table_name is written as a non-breaking space, so the cell still
            // has content.
            if(list.nullString("table_name"))
            {
        txt.a("&nbsp;");
            }
            else
            {
        // Clicking a name calls fn_tname with the lowercased table name, which posts it as
        // table_name and clears any marks.
        txt.a("<a onclick=\"fn_tname('"+list.getString("table_name").toLowerCase()+"'); return false;\">"+list.getString("table_name").toLowerCase()+"</a>");
            }
        txt.a("        </td>");
            if(list.isColLast())
            {
        txt.a("    </tr>");
            }
        }
        txt.a("</table>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group jskui_center\">"+HtmlUtils.getPageList(list)+"</div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Creates or checks sequence keys from object_name, depending on a type query parameter that
     * fn_create and fn_check append to the post URL; with no type, only the form is drawn.
     */
    @Link(value="/jstarksdk/code/code_assist_sequence.do")
    public void doCodeAssistSequence() throws Exception
    {
        Txt txt = new Txt();
        String[] result = null;
        if(ro.equals("type","create"))
        {
            // The array size comes from object_num, and each slot gets its own JKey.getSequence
            // call with the same object_name; choosing 30 yields thirty keys.
            result = new String[ro.getInt("object_num")];
            for(int i=0; i<result.length; i++)
            {
                result[i] = JKey.getSequence(ro.getString("object_name"));
            }    
        }
        else if(ro.equals("type","check"))
        {
            // The check result is stored on ro as result and printed in the result table.
            ro.set("result",ValidCheck.isSequence(ro.getString("object_name")));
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
        txt.a("    function fn_create()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_sequence.do\")+\"?type=create\";");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a("    function fn_check()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_sequence.do\")+\"?type=check\";");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","G");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_create(); return false;\">Create</button>");
        txt.a("    <img src=\""+jcontext+"/web/zenterel/platform/img/jskimg_bar.gif\" alt=\"bar\" />");
        txt.a("    <button type=\"button\" onclick=\"fn_check(); return false;\">Check</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:80%\" />");
        txt.a("    <select name=\"object_num\" id=\"object_num\">");
        txt.a("    <option value=\"1\" >1</option>");
        // The 1 option is never marked selected, so it appears only when no other value matches,
        // as the browser then shows the first option.
        txt.a("    <option value=\"15\" "+(ro.equals("object_num","15")?" selected=\"selected\" ":"")+">15</option>");
        txt.a("    <option value=\"30\" "+(ro.equals("object_num","30")?" selected=\"selected\" ":"")+">30</option>");
        txt.a("    <option value=\"60\" "+(ro.equals("object_num","60")?" selected=\"selected\" ":"")+">60</option>");
        txt.a("    <option value=\"120\" "+(ro.equals("object_num","120")?" selected=\"selected\" ":"")+">120</option>");
        txt.a("    <option value=\"250\" "+(ro.equals("object_num","250")?" selected=\"selected\" ":"")+">250</option>");
        txt.a("    <option value=\"500\" "+(ro.equals("object_num","500")?" selected=\"selected\" ":"")+">500</option>");
        txt.a("    </select>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("<table class=\"jskui_table\">");
        // The else binds to this if, not to the for, because the for loop is the whole then
        // statement. result is non-null only after a create, which is why the loop sits under the
        // same type test.
        if(ro.equals("type","create"))
        for(int i=0; i<result.length; i++) { txt.a("<tr><td class=\"jskui_left\">"+escapeHtml(result[i])+"</td></tr>"); }
        else if(ro.equals("type","check"))
        {
            txt.a("<tr><td class=\"jskui_left\">"+ro.getString("result")+"</td></tr>");
        }
        txt.a("</table>");
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Decodes a token typed into object_name with SecurityUtils, initialized from
     * ApplicationMaster's first and second keys, and shows its fields. Validation is blank for
     * empty input. It shows false when decoding fails or the marker does not match.
     */
    @Link(value="/jstarksdk/code/code_assist_decode_info.do")
    public void doCodeAssistDecodeInfo() throws Exception
    {
        Txt txt = new Txt();
        String str = ro.getString("object_name");
        boolean flag = false;
        String value = "";
        String ip = "";
        String si = "";
        String tm = "";
        if(str!=null && !"".equals(str))
        {
            // Any exception is swallowed, including an index past the end when the decoded text
            // has too few fields, leaving flag false and the four fields empty.
            try
            {
                // String.split treats this separator as a regular expression; none of its
                // characters are special, so it matches literally.
                final String split = "<←>";
                SecurityUtils security = new SecurityUtils();
                security.setInit(ApplicationMaster.getFirstKey(),ApplicationMaster.getSecondKey());
                // strs[1] is the decoded element that holds the fields. keys[1] must equal a fixed
                // marker string, and keys[2] to keys[5] are then read as time, IP, value and
                // session id.
                String[] strs = security.getDecode(str);
                String[] keys = strs[1].split(split);

                if("ZENTEREL".equals(keys[1]))
                {
                    flag = true;
                    tm = keys[2];
                    ip = keys[3];
                    value = keys[4];
                    si = keys[5];
                }
            }
            catch(Exception e) {}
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
        txt.a("    function fn_decode()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_decode_info.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","H");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_decode(); return false;\">Decode</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" />");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("<table class=\"jskui_table jskui_nostripe_y\">");
        txt.a("<tr><th class=\"jskui_left\" width=\"150\">Validation</th><td class=\"jskui_left\">");
        // true or false is printed only when input was given, so an empty field can be told apart
        // from a failed decode.
        if(str!=null && !"".equals(str))
        {
        txt.a(""+flag+"");
        }
        txt.a("</td></tr>");
        // Decoded fields are escaped before display, the same as the typed input.
        txt.a("<tr><th class=\"jskui_left\">Time</th><td class=\"jskui_left\">"+escapeHtml(tm)+"</td></tr>");
        txt.a("<tr><th class=\"jskui_left\">IP</th><td class=\"jskui_left\">"+escapeHtml(ip)+"</td></tr>");
        txt.a("<tr><th class=\"jskui_left\">SessionId</th><td class=\"jskui_left\">"+escapeHtml(si)+"</td></tr>");
        txt.a("<tr><th class=\"jskui_left\">Value</th><td class=\"jskui_left\">"+escapeHtml(value)+"</td></tr>");
        txt.a("</table>");
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }

    /**
     * Encodes the object_name text with the same SecurityUtils setup as the decode page and shows
     * the result with a JSKENCODE: prefix, which is added only when printing.
     */
    @Link(value="/jstarksdk/code/code_assist_properties_encode.do")
    public void doCodeAssistPropertiesEncode() throws Exception
    {
        Txt txt = new Txt();
        String str = ro.getString("object_name");
        String value = "";
        if(str!=null && !"".equals(str))
        {
            try
            {
                SecurityUtils security = new SecurityUtils();
                security.setInit(ApplicationMaster.getFirstKey(),ApplicationMaster.getSecondKey());
                // An exception leaves value empty, so the value cell stays blank and no partial
                // result is shown.
                value = security.getEncode(str);
            }
            catch(Exception e) {}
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
        // The button's handler is named fn_decode here as well, and it posts to this encode URL.
        txt.a("    function fn_decode()");
        txt.a("    {");
        txt.a("        document.jskform.action = jskfn_open_url(\"/jstarksdk/code/code_assist_properties_encode.do\");");
        txt.a("        jskfn_document(document.jskform);");
        txt.a("    };");
        txt.a(getScript());
        txt.a("</script>");
        txt.a("</head>");
        txt.a("<body>");
        txt.a("<form name=\"jskform\" method=\"post\" action=\"\">");
        txt.a("<input name=\"jskid_submitblock\" id=\"jskid_submitblock\" style=\"display:none;\" />");
        txt.a("<div class=\"jskui_header\">");
        ro.set("j_cate","I");
        txt.a(getTab());
        txt.a("</div>");
        txt.a("<div class=\"jskui_main\">");
        txt.a("    <div class=\"jskui_button_bar\">");
        txt.a("    <button type=\"button\" onclick=\"fn_decode(); return false;\">Encode</button>");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("    <input type=\"text\" name=\"object_name\" value=\""+escapeHtml(ro.getString("object_name"))+"\" style=\"width:100%\" />");
        txt.a("    </div>");
        txt.a("    <div class=\"jskui_group\">");
        txt.a("<table class=\"jskui_table jskui_nostripe_y\">");
        txt.a("<tr><th class=\"jskui_left\" width=\"150\">value</th><td class=\"jskui_left\">");
        // The prefix is printed only alongside a non-empty result.
        if(value!=null && !"".equals(value))
        {
        txt.a("JSKENCODE:"+escapeHtml(value)+"");
        }
        txt.a("</td></tr>");
        txt.a("</table>");
        txt.a("    </div>");
        txt.a("</div>");
        txt.a("</form>");
        txt.a("</body>");
        txt.a("</html>");
        toPrint(txt);
    }
}
