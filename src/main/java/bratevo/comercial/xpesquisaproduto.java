/*
 * Provides a full-screen product search overlay on top of a caller's activity, backed by the
 * shared SQLite connection in starter._vsql. _initialize loads the products priced in one table
 * and branch into _xcursor, which stays open for the object's lifetime. It also fills a group
 * spinner, builds a panel holding a text field, the spinner and a two-line list, and adds that
 * panel hidden. _show and _hide toggle the panel. Typing or choosing a group rebuilds the list
 * from _xcursor, and tapping a product hides the panel and calls the caller's <evento>_Click sub
 * with the product code, so _initialize must run before anything else.
 */
package bratevo.comercial;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing SubDelegator lets callSub dispatch a sub by name; only SHOW is handled there.
 */
public class xpesquisaproduto extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the name-to-method table is loaded once by the first instance and then shared by
	 * every later instance.
	 */
	private static HashMap<String, Method> htSubs; 

	/**
	 * The BA context is created only on the first call, but class_globals runs on every call, so
	 * calling _initialize again replaces all cursors and view wrappers with fresh ones.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "bratevo.comercial.xpesquisaproduto");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// Both branches run _class_globals: the first calls it by reflection and the second raises
		// it as the class_globals event.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", bratevo.comercial.xpesquisaproduto.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

	public anywheresoftware.b4a.keywords.Common __c = null;

    /**
     * The code below reaches starter, utils and digitacaopedido through their static members
     * rather than through these instance fields.
     */
    public bratevo.comercial.httputils2service _httputils2service;
    public b4a.example.dateutils _dateutils;
    public bratevo.comercial.main _main;
    public bratevo.comercial.starter _starter;
    public bratevo.comercial.consultaacompanhamentometa _consultaacompanhamentometa;
    public bratevo.comercial.consultaaprovacao _consultaaprovacao;
    public bratevo.comercial.consultabonus _consultabonus;
    public bratevo.comercial.consultadadoscadastrais _consultadadoscadastrais;
    public bratevo.comercial.consultadashboard _consultadashboard;
    public bratevo.comercial.consultaestoque _consultaestoque;
    public bratevo.comercial.consultaestoqueold _consultaestoqueold;
    public bratevo.comercial.consultaflex _consultaflex;
    public bratevo.comercial.consultamensagem _consultamensagem;
    public bratevo.comercial.consultameta _consultameta;
    public bratevo.comercial.consultamix _consultamix;
    public bratevo.comercial.consultanotasfiscais _consultanotasfiscais;
    public bratevo.comercial.consultapedidos _consultapedidos;
    public bratevo.comercial.consultapedidositem _consultapedidositem;
    public bratevo.comercial.consultaresumo _consultaresumo;
    public bratevo.comercial.consultaresumopedidos _consultaresumopedidos;
    public bratevo.comercial.consultarotamapa _consultarotamapa;
    public bratevo.comercial.consultatitulosaberto _consultatitulosaberto;
    public bratevo.comercial.consultaultimascompras _consultaultimascompras;
    public bratevo.comercial.dbutils _dbutils;
    public bratevo.comercial.digitacaocadastrocliente _digitacaocadastrocliente;
    public bratevo.comercial.digitacaoclientesolicitacao _digitacaoclientesolicitacao;
    public bratevo.comercial.digitacaopedido _digitacaopedido;
    public bratevo.comercial.digitacaopedidolistagem _digitacaopedidolistagem;
    public bratevo.comercial.digitacaopesquisa _digitacaopesquisa;
    public bratevo.comercial.digitacaopesquisa1 _digitacaopesquisa1;
    public bratevo.comercial.digitacaopesquisalistagem _digitacaopesquisalistagem;
    public bratevo.comercial.digitacaovisitanegativa _digitacaovisitanegativa;
    public bratevo.comercial.locationservice _locationservice;
    public bratevo.comercial.menuclienteselecionado _menuclienteselecionado;
    public bratevo.comercial.menuclienteslista _menuclienteslista;
    public bratevo.comercial.menuconsultas _menuconsultas;
    public bratevo.comercial.notificationservice _notificationservice;
    public bratevo.comercial.notify _notify;
    public bratevo.comercial.utils _utils;
    public bratevo.comercial.charts _charts;
    public bratevo.comercial.utilscomunicacao2 _utilscomunicacao2;
    public bratevo.comercial.utilscomunicacaoservico _utilscomunicacaoservico;
    public bratevo.comercial.utilsconfiguracao _utilsconfiguracao;
    public bratevo.comercial.verdados _verdados;
    public bratevo.comercial.xuiviewsutils _xuiviewsutils;

public bratevo.comercial.dateutils1 _dateutils1;
public bratevo.comercial.utilsatualizaversao _utilsatualizaversao;

/**
 * Product rows with column 0 code, 1 name, 2 unit, 3 quantidadeEmbalagem shown as weight and 4
 * grupo, ordered by group then name; every filter rescans this cursor instead of querying again.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _xcursor = null;
/**
 * Read only while _initialize fills the spinner.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _xcursorsegmento = null;
public anywheresoftware.b4a.objects.EditTextWrapper _xeditprodutos = null;
public anywheresoftware.b4a.objects.ListViewWrapper _xlistprodutos = null;
public anywheresoftware.b4a.objects.PanelWrapper _xpanelprodutos = null;
/**
 * Prefix of the callback sub name; the sub is looked up and called on _xmodulo.
 */
public String _xevento = "";
/**
 * Initial search text put into the field at the end of _initialize.
 */
public String _xcondicao = "";
public Object _xmodulo = null;
public String _xtabela = "";
public String _xfilial = "";
/**
 * Full spinner entry text, such as "12-Bebidas", to preselect during _initialize; empty means
 * none.
 */
public String _xsegmentoant = "";
/**
 * Copy of the panel's visibility, refreshed from the view by _hide, _show and _initialize.
 */
public boolean _xvisivel = false;
public anywheresoftware.b4a.objects.SpinnerWrapper _xsegmento = null;

    /**
     * Resets every field to a new wrapper or an empty value; the wrappers are initialized later by
     * _initialize.
     */
    public String _class_globals() throws Exception{
_xcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_xcursorsegmento = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_xeditprodutos = new anywheresoftware.b4a.objects.EditTextWrapper();
_xlistprodutos = new anywheresoftware.b4a.objects.ListViewWrapper();
_xpanelprodutos = new anywheresoftware.b4a.objects.PanelWrapper();
_xevento = "";
_xcondicao = "";
_xmodulo = new Object();
_xtabela = "";
_xfilial = "";
_xsegmentoant = "";
_xvisivel = false;
_xsegmento = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
    /**
     * Sends the panel behind its siblings as well as hiding it, then reads visibility back from
     * the view.
     */
    public String _hide() throws Exception{
_xpanelprodutos.SendToBack();
_xpanelprodutos.setVisible(anywheresoftware.b4a.keywords.Common.False);
_xvisivel = _xpanelprodutos.getVisible();
return "";
}
    /**
     * _paineldesligado receives the overlay, _myclass and _evento define the click callback,
     * _condicao is the starting search text, _tabela and _filial select the price table and
     * branch, and _segmentoant is the group entry to restore.
     */
    public String _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _paineldesligado,Object _myclass,String _evento,String _condicao,String _tabela,String _filial,String _segmentoant) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_xevento = _evento;
_xmodulo = _myclass;
_xcondicao = _condicao;
_xtabela = _tabela;
_xfilial = _filial;
_xsegmentoant = _segmentoant;
// A product is kept only if preco_base has a row for it in the given table and the product's
// filial matches. The column order here fixes the GetString2 indexes used throughout.
_xcursor.setObject(starter._vsql.ExecQuery2("SELECT idProduto 'Código', p.nome 'Descrição', unidadeComercial 'Unid.Coml', quantidadeEmbalagem 'Peso', grupo FROM PRODUTO p  WHERE EXISTS (SELECT 1 FROM preco_base pre WHERE pre.tabela=? AND pre.produto=p.idProduto AND p.filial=?) ORDER BY grupo, nome",new String[]{String.valueOf(_xtabela),String.valueOf(_xfilial)}));
_xlistprodutos.Initialize(ba,"xListProdutos");
// The cursor is positioned only when it has at least one row.
if (_xcursor.getRowCount()>0) { 
_xcursor.setPosition(0);};
_xsegmento.Initialize(ba,"xSegmento");
// Lists each group that has at least one product in the price table, without a branch filter. Each
// group becomes an entry "idGrupo-descricao"; the filters later take the text before the first
// dash as the group id.
_xcursorsegmento.setObject(starter._vsql.ExecQuery2("select distinct a.idGrupo, a.descricao from grupo a, preco_base b, produto c  where    a.idGrupo = c.grupo  And      b.produto = c.idProduto  And      b.tabela = ?",new String[]{String.valueOf(_xtabela)}));
_xsegmento.Add("0-Todos");
{
final int step31 = 1;
final int limit31 = _xcursorsegmento.getRowCount()-1;
// The limit is the row count minus one, so an empty cursor gives a limit of -1 and the loop body
// never runs.
for (int _k = 0 ; (step31 > 0 && _k <= limit31) || (step31 < 0 && _k >= limit31); _k = 0 + _k + step31 ) {
_xcursorsegmento.setPosition(_k);
_xsegmento.Add(_xcursorsegmento.GetString2(0)+"-"+_xcursorsegmento.GetString2(1));
 }
};
_vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_vcursor.setObject(starter._vsql.ExecQuery2("SELECT produto, valor FROM preco_base where valor > 0 AND Tabela=?",new String[]{String.valueOf(_xtabela)}));
{
final int step35 = 1;
final int limit35 = _vcursor.getRowCount()-1;
for (int _p = 0 ; (step35 > 0 && _p <= limit35) || (step35 < 0 && _p >= limit35); _p = 0 + _p + step35 ) {
_vcursor.setPosition(_p);
_m.Put((Object)(_vcursor.GetString2(0)),(Object)(_vcursor.GetString2(1)));
 }
};
_vcursor.Close();
{
final int step38 = 1;
final int limit38 = _xcursor.getRowCount()-1;
// Lists every cursor row with no price check. The text is the name, then for example "Cod: 1001 -
// Unid: FD - Peso: 30", and the code 1001 becomes the value passed to the item-click handler.
for (int _k = 0 ; (step38 > 0 && _k <= limit38) || (step38 < 0 && _k >= limit38); _k = 0 + _k + step38 ) {
_xcursor.setPosition(_k);
_xlistprodutos.AddTwoLines2(BA.ObjectToCharSequence(_xcursor.GetString2(1)),BA.ObjectToCharSequence("Cod: "+_xcursor.GetString2(0)+" - Unid: "+_xcursor.GetString2(2)+" - Peso: "+_xcursor.GetString2(3)),(Object)(_xcursor.GetString2(0)));
 }
};
_xlistprodutos.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_xlistprodutos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(178,18,0));
// Gives the first line of each item a 70 dip label, aligned to the top.
_xlistprodutos.getTwoLinesLayout().Label.setHeight((int) (70*anywheresoftware.b4a.keywords.Common.Density));
_xlistprodutos.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_xlistprodutos.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_xlistprodutos.getTwoLinesLayout().Label.setTextSize((float) (16));
_xlistprodutos.getTwoLinesLayout().SecondLabel.setTextSize((float) (12));
_xlistprodutos.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_xlistprodutos.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_xlistprodutos.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_xlistprodutos.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_xeditprodutos.Initialize(ba,"xEditProdutos");
utils._inicializar(ba,_xeditprodutos,"",16,"E","C",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True);
_xeditprodutos.setHint("Digite a Descrição");
_xeditprodutos.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_xpanelprodutos.Initialize(ba,"");
_xpanelprodutos.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Stacks the views vertically: the text field at 2 dip and the spinner at 45 dip, each 40 dip tall
// and 99% wide. The list starts at 100 dip and is 100%y minus 105 dip tall, so on a 640 dip screen
// it is 535 dip tall and ends 5 dip above the bottom.
_xpanelprodutos.AddView((android.view.View)(_xeditprodutos.getObject()),(int) (1*anywheresoftware.b4a.keywords.Common.Density),(int) (2*anywheresoftware.b4a.keywords.Common.Density),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (99),ba),(int) (40*anywheresoftware.b4a.keywords.Common.Density));
_xpanelprodutos.AddView((android.view.View)(_xsegmento.getObject()),(int) (1*anywheresoftware.b4a.keywords.Common.Density),(int) (45*anywheresoftware.b4a.keywords.Common.Density),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (99),ba),(int) (40*anywheresoftware.b4a.keywords.Common.Density));
_xpanelprodutos.AddView((android.view.View)(_xlistprodutos.getObject()),0,(int) (100*anywheresoftware.b4a.keywords.Common.Density),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-(int) (105*anywheresoftware.b4a.keywords.Common.Density));
// The panel covers the whole activity but starts hidden; the caller has to call _show to display
// it.
_paineldesligado.AddView((android.view.View)(_xpanelprodutos.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_xpanelprodutos.setVisible(anywheresoftware.b4a.keywords.Common.False);
_xeditprodutos.RequestFocus();
utils._drawborder2(ba,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_xeditprodutos.getObject())),starter._dcolor,7);
// Restore the previously selected segment, if any
if ((_xsegmentoant).equals("") == false) { 
// The segment handler is called directly so the list is rebuilt for the restored group; it also
// clears the text field and records the segment in digitacaopedido.
_xsegmento.setSelectedIndex(_xsegmento.IndexOf(_xsegmentoant));
_xsegmento_itemclick(_xsegmento.IndexOf(_xsegmentoant),(Object)(_xsegmentoant));
 };
// This comes after the segment restore because the segment handler empties the text field and
// would overwrite this text.
if ((_xcondicao).equals("") == false) { 
_xeditprodutos.setText(BA.ObjectToCharSequence(_xcondicao));
 };
_xvisivel = _xpanelprodutos.getVisible();
return "";
}
    /**
     * The panel is focused and brought in front of its siblings before it is made visible.
     */
    public String _show() throws Exception{
_xpanelprodutos.RequestFocus();
_xpanelprodutos.BringToFront();
_xpanelprodutos.setVisible(anywheresoftware.b4a.keywords.Common.True);
_xvisivel = _xpanelprodutos.getVisible();
return "";
}
    /**
     * Rebuilds the list from _xcursor. A row is kept if the typed text, trimmed and upper-cased,
     * appears in the code or in the upper-cased name, if the product has a positive price in the
     * table, and if it matches the selected group.
     */
    public String  _xeditprodutos_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _idproduto = "";
String _produto = "";
// Skip filtering while fewer than two characters have been typed
if (_new.trim().length()<2 && _old.length()<_new.length()) { 
if (true) return "";
 };
_xlistprodutos.Clear();
_vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The price map is rebuilt on every text change. Only prices above zero are stored, keyed by
// product code, so a missing key read with GetDefault "" marks an unpriced product.
_vcursor.setObject(starter._vsql.ExecQuery2("SELECT produto, valor FROM preco_base where valor > 0 AND Tabela=?",new String[]{String.valueOf(_xtabela)}));
{
final int step42 = 1;
final int limit42 = _vcursor.getRowCount()-1;
for (int _p = 0 ; (step42 > 0 && _p <= limit42) || (step42 < 0 && _p >= limit42); _p = 0 + _p + step42 ) {
_vcursor.setPosition(_p);
_m.Put((Object)(_vcursor.GetString2(0)),(Object)(_vcursor.GetString2(1)));
 }
};
_vcursor.Close();
{
final int step45 = 1;
final int limit45 = _xcursor.getRowCount()-1;
for (int _k = 0 ; (step45 > 0 && _k <= limit45) || (step45 < 0 && _k >= limit45); _k = 0 + _k + step45 ) {
_xcursor.setPosition(_k);
_idproduto = _xcursor.GetString2(0);
_produto = _xcursor.GetString2(1);
// For example, typing "arr" becomes "ARR" and matches the name "ARROZ TIPO 1", but the code is
// compared without upper-casing.
if ((_idproduto.indexOf(_new.toUpperCase().trim())>-1 || _produto.toUpperCase().indexOf(_new.toUpperCase().trim())>-1) && (_m.GetDefault((Object)(_xcursor.GetString2(0)),(Object)(""))).equals("") == false) { 
if (_xsegmento.getSelectedItem().startsWith("0-Todos")) { 
_xlistprodutos.AddTwoLines2(BA.ObjectToCharSequence(_xcursor.GetString2(1)),BA.ObjectToCharSequence("Cod: "+_xcursor.GetString2(0)+" - Unid: "+_xcursor.GetString2(2)+" - Peso: "+_xcursor.GetString2(3)),(Object)(_xcursor.GetString2(0)));
_xlistprodutos.Invalidate();
// DoEvents after each added row lets the list redraw while long scans run.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else if((_xcursor.GetString("grupo")).equals(_xsegmento.getSelectedItem().substring(0,_xsegmento.getSelectedItem().indexOf("-")))) { 
_xlistprodutos.AddTwoLines2(BA.ObjectToCharSequence(_xcursor.GetString2(1)),BA.ObjectToCharSequence("Cod: "+_xcursor.GetString2(0)+" - Unid: "+_xcursor.GetString2(2)+" - Peso: "+_xcursor.GetString2(3)),(Object)(_xcursor.GetString2(0)));
_xlistprodutos.Invalidate();
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 };
 }
};
return "";
}
/**
 * Starts the resumable handler; control returns here at its first Sleep.
 */
public void  _xlistprodutos_itemclick(int _position,Object _value) throws Exception{
ResumableSub_xListProdutos_ItemClick rsub = new ResumableSub_xListProdutos_ItemClick(this,_position,_value);
rsub.resume(ba, null);
}
/**
 * State machine for the item-click handler. State 1 skips to the end for value "0". State 3 hides
 * the keyboard and sleeps, and state 9 resumes after the sleep to hide the panel and build the sub
 * name. States 4 and 6 call that sub only if it exists, and state 8 ends with -1.
 */
public static class ResumableSub_xListProdutos_ItemClick extends BA.ResumableSub {
public ResumableSub_xListProdutos_ItemClick(bratevo.comercial.xpesquisaproduto parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
bratevo.comercial.xpesquisaproduto parent;
int _position;
Object _value;
String _subname = "";
anywheresoftware.b4a.objects.IME _xime = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// An item whose value is "0" does nothing: no callback is made and the panel stays open.
if ((_value).equals("0") == false) { 
this.state = 3;
}if (true) break;

case 3:
// Hide the keyboard and wait before closing the panel and raising <evento>_Click on the caller
this.state = 4;
_subname = "";
_xime = new anywheresoftware.b4a.objects.IME();
_xime.Initialize("");
_xime.HideKeyboard(ba);
// Suspends for 300 ms; when resumed, execution continues at state 9.
parent.__c.Sleep(ba,this,300);
this.state = 9;
return;
case 9:
this.state = 4;
parent._hide();
// For example, an _xevento of "Produto" gives the sub name "Produto_Click".
_subname = parent._xevento+"_Click";
 if (true) break;

case 4:
this.state = 7;
// If the caller has no such sub, nothing is called, but the panel has already been hidden.
if (parent.__c.SubExists(ba,parent._xmodulo,_subname)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The product code stored with the list item is the only argument.
parent.__c.CallSubNew2(ba,parent._xmodulo,_subname,_value);
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
public String  _xsegmento_itemclick(int _position,Object _value) throws Exception{
String _segmento = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _grupo = "";
_segmento = BA.ObjectToString(_value);
_xlistprodutos.Clear();
_vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_vcursor.setObject(starter._vsql.ExecQuery2("SELECT produto, valor FROM preco_base where valor > 0 AND Tabela=?",new String[]{String.valueOf(_xtabela)}));
{
final int step59 = 1;
final int limit59 = _vcursor.getRowCount()-1;
for (int _p = 0 ; (step59 > 0 && _p <= limit59) || (step59 < 0 && _p >= limit59); _p = 0 + _p + step59 ) {
_vcursor.setPosition(_p);
_m.Put((Object)(_vcursor.GetString2(0)),(Object)(_vcursor.GetString2(1)));
 }
};
_vcursor.Close();
{
final int step62 = 1;
final int limit62 = _xcursor.getRowCount()-1;
for (int _k = 0 ; (step62 > 0 && _k <= limit62) || (step62 < 0 && _k >= limit62); _k = 0 + _k + step62 ) {
_xcursor.setPosition(_k);
if (_segmento.startsWith("0-Todos")==anywheresoftware.b4a.keywords.Common.False) { 
// Takes the group id before the first dash, for example "12" from "12-Bebidas".
_grupo = _segmento.substring(0,_segmento.indexOf("-"));
if ((_m.GetDefault((Object)(_xcursor.GetString2(0)),(Object)(""))).equals("") == false && (_xcursor.GetString("grupo")).equals(_grupo)) { 
_xlistprodutos.AddTwoLines2(BA.ObjectToCharSequence(_xcursor.GetString2(1)),BA.ObjectToCharSequence("Cod: "+_xcursor.GetString2(0)+" - Unid: "+_xcursor.GetString2(2)+" - Peso: "+_xcursor.GetString2(3)),(Object)(_xcursor.GetString2(0)));
_xlistprodutos.Invalidate();
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 }else {
if ((_m.GetDefault((Object)(_xcursor.GetString2(0)),(Object)(""))).equals("") == false) { 
_xlistprodutos.AddTwoLines2(BA.ObjectToCharSequence(_xcursor.GetString2(1)),BA.ObjectToCharSequence("Cod: "+_xcursor.GetString2(0)+" - Unid: "+_xcursor.GetString2(2)+" - Peso: "+_xcursor.GetString2(3)),(Object)(_xcursor.GetString2(0)));
_xlistprodutos.Invalidate();
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 };
 }
};
// Stores the full entry text, the same form that _initialize accepts as segmentoant.
digitacaopedido._vsegmentoselecionado = _segmento;
// Clears the search text, so any earlier text filter is dropped after a group change.
_xeditprodutos.setText(BA.ObjectToCharSequence(""));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SHOW"))
	return _show();
return BA.SubDelegator.SubNotFound;
}
}
