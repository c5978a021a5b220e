/*
 * Creates the local SQLite schema on starter's shared connection and provides generic row helpers
 * that build SQL from a table name plus Map or List data. _verifica_banco needs
 * starter._service_create to have opened the database first. The delete and insert subs take the
 * connection as an argument, and _buscadadoscursor works on a cursor that has already been read.
 * Table and column names are wrapped in square brackets, and values are bound through ?
 * placeholders in key order. _insertmaps wraps a whole list in its own transaction.
 */
package bratevo.comercial;

import anywheresoftware.b4a.BA;

/** Code module with the local database helpers: the schema check and the generic record subs. */
public class dbutils {
private static dbutils mostCurrent = new dbutils();
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates the local schema when it is missing. Tables that main creates itself (cliente_semdono,
 * flex, extrato_flex, vendedor, bonus_resultado, comissao_parametros, acompanhamento_meta,
 * condicao_forma) and the columns that main's ALTER TABLE statements add are left to main, so
 * those ALTERs append their columns after the ones below.
 */
public static String  _verifica_banco(BA _ba) throws Exception{
// Uses starter's shared connection rather than a parameter, so this can run only after
// starter._service_create has opened Database.db3.
anywheresoftware.b4a.sql.SQL _sql = starter._vsql;
// Local settings: exactly one row, text columns never NULL.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS CONFIGURACOES (CD_USUARIO TEXT DEFAULT '', DS_SENHA TEXT DEFAULT '', END_ACESSO TEXT DEFAULT '', END_VERSAO TEXT DEFAULT '', END_AMBIENTE TEXT DEFAULT '', ID_AMBIENTE TEXT DEFAULT '', ALCADA TEXT DEFAULT '', ULTIMA_DATA INTEGER DEFAULT 0)");
// The count comes back as text, hence the comparison with "0". Inserting only into an empty table
// keeps CONFIGURACOES at one row however often this runs, and that row gets '' in every text
// column and 0 in ULTIMA_DATA.
if ((_sql.ExecQuerySingleResult("SELECT COUNT(*) FROM CONFIGURACOES")).equals("0")) { 
_sql.ExecNonQuery("INSERT INTO CONFIGURACOES DEFAULT VALUES");
 };
// Because chave is the primary key, utils._set_parametro's INSERT OR REPLACE overwrites a key's
// old value instead of adding a second row.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS parametro (chave TEXT PRIMARY KEY, valor TEXT)");
// Written on the device.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS pedido (pedidoLocal TEXT, dataPedidoLocal TEXT, cliente TEXT, empresa TEXT, filial TEXT, operacaoVenda TEXT, ies_finalidade TEXT, totalPedido REAL, observacao TEXT, ordemFornecimento TEXT, frete TEXT, status TEXT, tabelaPreco TEXT, condicaoPagto TEXT, motivoBloqueio TEXT, tipoPedido TEXT, idEndereco TEXT, dataEmbarque TEXT, idCondFat TEXT, id_formaPg TEXT, onAndroid INTEGER, envioAutomatico TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS pedido_item (pedidoLocal TEXT, sequencia INTEGER, produto TEXT, preco REAL, precoBase REAL, quantidade INTEGER, quantidadeKG REAL, situacao TEXT, obs TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS visitas (cliente TEXT, data TEXT, tipo TEXT, motivo TEXT, observacao TEXT, pedido TEXT DEFAULT '', enviado TEXT, latitude TEXT, longitude TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS pesquisa_mercado (data TEXT, cliente TEXT, produto TEXT, dados TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS cliente_novo (nome TEXT, nomeFantasia TEXT, cnpj TEXT, tipologia TEXT, nomeLogradouro TEXT, bairro TEXT, cidade TEXT, estado TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS mensagem (data TEXT, lida INTEGER)");
// Loaded by the import. consultaaprovacao reads pedido_aprovacao by position: 0 pedidoLocal,
// 3 client name, 5 city, 7 vendedor, 8 vendedor name, 9 and 10 payment term code and text, 11
// totalPedido, 12 preco_tabela.
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS pedido_aprovacao (pedidoLocal TEXT, dataPedidoLocal TEXT, cliente TEXT, nomeCliente TEXT, status TEXT, cidade TEXT, estado TEXT, vendedor TEXT, nomeVendedor TEXT, condicaoPagto TEXT, descricaoCondicao TEXT, totalPedido REAL, preco_tabela REAL)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS pedido_aprovacao_item (pedidoLocal TEXT, produto TEXT, nome TEXT, quantidadeKG REAL, preco REAL, precoBase REAL, desconto REAL, prazoVencimento TEXT, status TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS cliente (idCliente TEXT, nome TEXT, nomeFantasia TEXT, cnpj TEXT, tipologia TEXT, nomeLogradouro TEXT, bairro TEXT, cidade TEXT, estado TEXT, latitude TEXT, longitude TEXT, liberadoVenda INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS titulos (cliente TEXT, filial TEXT, numeroTitulo TEXT, dataVencimento TEXT, saldo REAL, atraso INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS credito_cliente (cliente TEXT, valorCreditoConcedido REAL, saldoLimite REAL, dataUltimaFatura TEXT, diasAtraso INTEGER, valorDebitoVencido REAL, valorDebitoVencer REAL, valorJurosNaoPago REAL)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS historicopedido (empresa TEXT, pedido TEXT, cliente TEXT, statusPedido INTEGER, dataPedido TEXT, dataAlteracao TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS historicopedidoitem (empresa TEXT, pedido TEXT, statusPedido INTEGER, quantidade REAL, total REAL)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS statuspedido (idStatusPedido INTEGER, logix TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS roteiro (cliente TEXT, ordem INTEGER)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS motivovisita (codigo TEXT, descricao TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS produto (idProduto TEXT, nome TEXT, unidadeComercial TEXT, quantidadeEmbalagem REAL, grupo TEXT, subGrupo INTEGER, filial TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS grupo (idGrupo TEXT, descricao TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS subgrupo (idSubgrupo INTEGER, descricao TEXT)");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS preco_base (tabela INTEGER, produto TEXT, valor REAL)");
// Emptied by the import, but no column of these is read by the code here; id only keeps the
// CREATE valid.
String[] _semcolunas = new String[] {"acompanhamento","bloqueio_produto","cidade","cliente_endereco","condicao_pagamento","desconto_escalonado","escalonado_grupo","escalonado_produto","estado","estoque","filial","forma_pagto","frete","horario_corte","impostos_fixos","informacoes","lista_produto","marca","marca_produto","mes","meta","nota_fiscal","operacaovenda","ordem_coluna","ordem_precos","parametros_comissao","permissao","preco_condicao_fixo","preco_especifico","preco_frete","preco_logistico","produto_parcial","resumo_pedidos","segmento","situacao_item","tabela_preco","tipo_frete","tipo_pedido","tipologia"};
// Every name comes from the fixed array above. IF NOT EXISTS leaves a table that already exists
// untouched, whatever columns it has.
for (String _t : _semcolunas) {
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS "+_t+" (id TEXT)");
}
return "";
}
/** Deletes every row of the table, or those matching _where when it is not empty. Runs in the caller's transaction. */
public static String  _deleterecords(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,String _where) throws Exception{
// A null, empty or all-blank clause deletes every row; for example "  " trims to length 0 and
// takes this branch.
if (_where == null || _where.trim().length()==0) { 
_sql.ExecNonQuery("DELETE FROM ["+_tablename+"]");
 }else {
// The clause is appended exactly as given, with no placeholders, so any values in it must already
// be written as SQL literals.
_sql.ExecNonQuery("DELETE FROM ["+_tablename+"] WHERE "+_where);
 };
return "";
}
/** Deletes the rows whose columns equal every key/value pair of _wherefieldequals. */
public static String  _deleterecord(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
StringBuilder _sb = new StringBuilder();
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
int _i = 0;
// An empty map logs and returns with nothing deleted, so this sub never runs a DELETE without a
// condition.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("dbutils","WhereFieldEquals map empty!",0);
return "";
 };
_args.Initialize();
_sb.append("DELETE FROM [").append(_tablename).append("] WHERE ");
// Each key becomes one bracketed equality test joined by AND, and its value goes into _args at the
// same index. For example, {cliente: "10", tipo: "V"} on visitas gives DELETE FROM [visitas] WHERE
// [cliente] = ? AND [tipo] = ? with the args ("10", "V").
for (_i = 0; _i < _wherefieldequals.getSize(); _i++) {
if (_i > 0) _sb.append(" AND ");
_sb.append("[").append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
}
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
/** Inserts each Map of the list as one row, the keys being the column names. */
public static String  _insertmaps(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _args = null;
StringBuilder _sb = null;
StringBuilder _columns = null;
StringBuilder _values = null;
int _i = 0;
int _j = 0;
// One transaction covers the whole list, so either every map is inserted or, after any failure,
// none is.
_sql.BeginTransaction();
try {
for (_i = 0; _i < _listofmaps.getSize(); _i++) {
// Each list element must be the MyMap inside a B4A Map. Any other element type fails the cast,
// which lands in the catch and rolls back the whole list.
_m = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listofmaps.Get(_i)));
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_columns = new StringBuilder();
_values = new StringBuilder();
// Columns and placeholders are rebuilt for each map, so maps with different keys can share one
// call. For example, {produto: "A1", preco: 2.5} gives INSERT INTO [pedido_item] ([produto],
// [preco]) VALUES (?, ?) with the args ("A1", 2.5).
for (_j = 0; _j < _m.getSize(); _j++) {
if (_j > 0) { 
_columns.append(", ");
_values.append(", ");
 };
_columns.append("[").append(BA.ObjectToString(_m.GetKeyAt(_j))).append("]");
_values.append("?");
_args.Add(_m.GetValueAt(_j));
}
_sb = new StringBuilder();
_sb.append("INSERT INTO [").append(_tablename).append("] (").append(_columns).append(") VALUES (").append(_values).append(")");
// Only the first statement is logged, together with the list size, so a large list writes one log
// line instead of one per row.
if (_i == 0) anywheresoftware.b4a.keywords.Common.LogImpl("dbutils","InsertMaps (first query out of "+BA.NumberToString(_listofmaps.getSize())+"): "+_sb.toString(),0);
_sql.ExecNonQuery2(_sb.toString(),_args);
}
// Reached only when every insert succeeded; an empty list commits an empty transaction and changes
// nothing.
_sql.TransactionSuccessful();
} 
       catch (Exception e) {
// A failure is only logged. TransactionSuccessful was skipped, so EndTransaction rolls back every
// row of the list, and the caller receives the same "" as on success.
anywheresoftware.b4a.keywords.Common.LogImpl("dbutils","InsertMaps "+_tablename+": "+e.toString(),0);
 }
       finally {
_sql.EndTransaction();
 };
return "";
}
/**
 * Looks for the first row whose column _colbusca equals _valor and returns its column _colretorno
 * ("" when no row matches or the value is NULL). The cursor's position is left unchanged.
 */
public static String  _buscadadoscursor(BA _ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor,String _valor,int _colbusca,int _colretorno) throws Exception{
String _retorno = "";
// Saved so that the caller's current row is restored after the scan moves the cursor.
int _posicao = _cursor.getPosition();
int _i = 0;
// A linear scan from row 0 in which the first match wins. For example, rows ("1", "UN") and ("2",
// "KG") with _valor "2", _colbusca 0 and _colretorno 1 return "KG".
for (_i = 0; _i < _cursor.getRowCount(); _i++) {
_cursor.setPosition(_i);
// Calling equals on _valor means a NULL cell, which GetString2 returns as null, never matches; a
// null _valor throws NullPointerException.
if (_valor.equals(_cursor.GetString2(_colbusca))) { 
_retorno = _cursor.GetString2(_colretorno);
break;
 };
}
_cursor.setPosition(_posicao);
// A matched row whose return column is NULL gives null, which becomes "" here, the same as the
// no-match case.
return _retorno == null ? "" : _retorno;
}
}
