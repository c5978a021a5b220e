/*
 * Static helpers that the screens call with their BA: settings lookups on starter's shared
 * database, small text and number conversions, view styling, network and GPS start-up, and the
 * pre-sale checks. The database helpers need starter._vsql to be open and CONFIGURACOES,
 * parametro, cliente and credito_cliente to have been created by dbutils._verifica_banco. _val is
 * the forgiving number parser that _getid, _valida_conexao and _verificaautorizadovenda build on,
 * returning 0 instead of failing on bad text.
 */
package bratevo.comercial;

import anywheresoftware.b4a.BA;

/** Code module with the helpers that the screens share. */
public class utils {
    private static utils mostCurrent = new utils();

    public static String _process_globals() throws Exception {
        return "";
    }

    /** Lets the main thread do network and disk work, as the generated code expects. */
    public static String _disablestrictmode(BA _ba) throws Exception {
        // LAX allows everything, and the policy applies only to the thread that calls this.
        android.os.StrictMode.setThreadPolicy(android.os.StrictMode.ThreadPolicy.LAX);
        return "";
    }

    /** -1 while CONFIGURACOES holds no user, else the user type that the import stored. */
    public static int _gettipousuario(BA _ba) throws Exception {
        String usuario = starter._vsql.ExecQuerySingleResult("SELECT CD_USUARIO FROM CONFIGURACOES");
        // A null CD_USUARIO (no row) and a blank one both count as no user.
        if (usuario == null || usuario.trim().equals(""))
            return -1;
        String tipo = _get_parametro(_ba, "TIPO_USUARIO");
        // The stored text is parsed as a double and truncated, so "2" and "2.0" both give 2;
        // unlike _val, text that is not a number throws NumberFormatException.
        return tipo.equals("") ? -1 : (int) Double.parseDouble(tipo);
    }

    /** The value of a parameter kept in the local parametro table, "" when there is none. */
    public static String _get_parametro(BA _ba, String _chave) throws Exception {
        // No row gives null, which is turned into ""; because chave is the primary key, at most
        // one row can match.
        String v = starter._vsql.ExecQuerySingleResult2("SELECT valor FROM parametro WHERE chave = ?", new String[] {_chave});
        return v == null ? "" : v;
    }

    public static String _set_parametro(BA _ba, String _chave, String _valor) throws Exception {
        anywheresoftware.b4a.objects.collections.List args = new anywheresoftware.b4a.objects.collections.List();
        args.Initialize();
        args.Add(_chave);
        args.Add(_valor);
        // INSERT OR REPLACE on the primary key chave overwrites an existing key, so two calls with
        // "TIPO_USUARIO" leave one row holding the second value.
        starter._vsql.ExecNonQuery2("INSERT OR REPLACE INTO parametro (chave, valor) VALUES (?, ?)", args);
        return "";
    }

    /** True when Android reports an active network connection. */
    public static boolean _checkconnection(BA _ba) throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null test turns
        // that into false.
        android.net.NetworkInfo n = cm.getActiveNetworkInfo();
        return n != null && n.isConnected();
    }

    /** A border of the given colour and width around the view, on its own background colour. */
    public static String _drawborder(BA _ba, anywheresoftware.b4a.objects.ConcreteViewWrapper _v, int _color, int _width) throws Exception {
        android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
        android.graphics.drawable.Drawable old = _v.getObject().getBackground();
        // Only a plain ColorDrawable keeps its colour; any other background is replaced by white.
        // _width is used as raw pixels, whereas _drawborder2 converts from dip.
        gd.setColor(old instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) old).getColor() : anywheresoftware.b4a.keywords.Common.Colors.White);
        gd.setStroke(_width, _color);
        _v.setBackground(gd);
        return "";
    }

    /** A white field with a rounded border of the given colour. */
    public static String _drawborder2(BA _ba, anywheresoftware.b4a.objects.ConcreteViewWrapper _v, int _color, int _radius) throws Exception {
        android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
        gd.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
        // The radius and the 1-unit stroke are converted from dip, so the border keeps the same
        // look at any screen density.
        gd.setCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent(_radius));
        gd.setStroke(anywheresoftware.b4a.keywords.Common.DipToCurrent(1), _color);
        _v.setBackground(gd);
        return "";
    }

    /** The background of a tile that shows a light colour while pressed. */
    public static anywheresoftware.b4a.objects.drawable.StateListDrawable _objetoprecionado(BA _ba) throws Exception {
        anywheresoftware.b4a.objects.drawable.StateListDrawable sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
        sd.Initialize();
        // Order matters: a StateListDrawable shows the first entry that matches, and state 0
        // matches any state, so the pressed entry must be added first.
        sd.AddState(android.R.attr.state_pressed, new android.graphics.drawable.ColorDrawable(anywheresoftware.b4a.keywords.Common.Colors.LightGray));
        sd.AddState(0, new android.graphics.drawable.ColorDrawable(anywheresoftware.b4a.keywords.Common.Colors.White));
        return sd;
    }

    /** The action bar's background in the app's colour. */
    public static anywheresoftware.b4a.objects.drawable.ColorDrawable _abcolor(BA _ba, de.amberhome.SimpleActionBar.ActionBarWrapper _acb) throws Exception {
        anywheresoftware.b4a.objects.drawable.ColorDrawable cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
        // Initialize takes the colour and a corner radius, here 0 for square corners.
        cd.Initialize(starter._dcolor, 0);
        return cd;
    }

    /** IIf: the first text when the condition holds, else the second. */
    public static String _se(BA _ba, boolean _condicao, String _verdadeiro, String _falso) throws Exception {
        return _condicao ? _verdadeiro : _falso;
    }

    /** Part of a text from a start index; a length of -1 takes the rest. */
    public static String _mid(BA _ba, String _texto, int _inicio, int _tamanho) throws Exception {
        // A negative length, or one that runs past the end, takes the rest; for example
        // ("12-Bebidas", 3, 20) returns "Bebidas". A start outside the text throws
        // StringIndexOutOfBoundsException.
        if (_tamanho < 0 || _inicio + _tamanho > _texto.length())
            return _texto.substring(_inicio);
        return _texto.substring(_inicio, _inicio + _tamanho);
    }

    /** The number before the first "-" of an item such as "12-Bebidas". */
    public static int _getid(BA _ba, String _texto) throws Exception {
        // "12-Bebidas" gives "12" and so 12. Text without "-" is parsed whole, so "Bebidas" gives
        // 0. In "-5" the dash is at index 0, which leaves "" and so 0.
        int i = _texto.indexOf("-");
        return (int) _val(_ba, i < 0 ? _texto : _texto.substring(0, i));
    }

    /** The number in the text, 0 when there is none. */
    public static double _val(BA _ba, String _texto) throws Exception {
        try {
            // Trimming first makes " 7 " give 7. "1,5" is rejected by parseDouble and gives 0,
            // while a null text throws NullPointerException, which is not caught.
            return Double.parseDouble(_texto.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String _convertdate(BA _ba, String _data, String _formatode, String _formatopara) throws Exception {
        // Parses with the source pattern and formats with the target pattern, both in the default
        // locale and time zone; text that does not fit the source pattern throws ParseException.
        return new java.text.SimpleDateFormat(_formatopara).format(new java.text.SimpleDateFormat(_formatode).parse(_data));
    }

    /** Sets up an edit field: text, size, alignment (E left, C centre, D right), type (C text, X none), colours and lines. */
    public static String _inicializar(BA _ba, anywheresoftware.b4a.objects.EditTextWrapper _edit, String _texto, int _tamanho, String _alinhamento,
                                      String _tipo, int _corfundo, int _cortexto, boolean _linhaunica) throws Exception {
        _edit.setText(_texto);
        _edit.setTextSize(_tamanho);
        // Any alignment other than "E" or "D" centres the text horizontally, and the text is
        // always centred vertically.
        _edit.setGravity((_alinhamento.equals("E") ? android.view.Gravity.LEFT : _alinhamento.equals("D") ? android.view.Gravity.RIGHT : android.view.Gravity.CENTER_HORIZONTAL) | android.view.Gravity.CENTER_VERTICAL);
        // Only "X" changes the input type, so the field takes no keyboard input; "C" and any other
        // value keep the type the field already has.
        if (_tipo.equals("X"))
            _edit.setInputType(android.text.InputType.TYPE_NULL);
        _edit.setColor(_corfundo);
        _edit.setTextColor(_cortexto);
        _edit.setSingleLine(_linhaunica);
        return "";
    }

    /** Grows the label's height to fit its text at its width. */
    public static String _setautosizebasedontext(BA _ba, anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception {
        android.widget.TextView t = (android.widget.TextView) _v.getObject();
        // Layout params without a positive width, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2),
        // fall back to 1 pixel through Math.max.
        int width = t.getLayoutParams() == null ? 0 : t.getLayoutParams().width;
        // An unspecified height lets the text report the height it needs at exactly that width,
        // and that measured height becomes the view's height.
        t.measure(android.view.View.MeasureSpec.makeMeasureSpec(Math.max(width, 1), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        _v.setHeight(t.getMeasuredHeight());
        return "";
    }

    /** True when the data on the phone was received today. */
    public static boolean _valida_conexao(BA _ba) throws Exception {
        String ultima = starter._vsql.ExecQuerySingleResult("SELECT ULTIMA_DATA FROM CONFIGURACOES");
        // ULTIMA_DATA holds ticks; a missing value or 0 gives false before any date is formatted.
        long ticks = ultima == null ? 0 : (long) _val(_ba, ultima);
        // Compares the day strings from DateTime.Date, so the time of day is ignored; ticks from
        // any earlier day give a different string and false.
        return ticks > 0 && anywheresoftware.b4a.keywords.DateTime.Date(ticks).equals(anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.keywords.DateTime.getNow()));
    }

    /** Starts the location service, which keeps starter's position up to date. */
    public static String _conectagps(BA _ba) throws Exception {
        // Starting a service that is already running calls its onStartCommand again, so a repeat
        // call reruns _service_start, which starts the GPS only if it is switched on.
        anywheresoftware.b4a.keywords.Common.StartService(_ba, locationservice.getObject());
        return "";
    }

    /** True when the client may buy; else the reason is shown and false returned. */
    public static boolean _verificaautorizadovenda(BA _ba, int _cliente) throws Exception {
        // A client with no cliente row gives null and passes. Only a liberadoVenda that _val reads
        // as 0 blocks the sale, and that includes non-numeric text.
        String liberado = starter._vsql.ExecQuerySingleResult2("SELECT liberadoVenda FROM cliente WHERE idCliente = ?", new String[] {String.valueOf(_cliente)});
        if (liberado != null && _val(_ba, liberado) == 0) {
            // MsgboxAsync does not wait for the user, so false is returned while the message is
            // still showing.
            anywheresoftware.b4a.keywords.Common.MsgboxAsync("Cliente bloqueado para venda.", "Atenção", _ba);
            return false;
        }
        // Checked only after the block test, so a blocked client sees a single message. A missing
        // credito_cliente row passes, while a saldoLimite of 0 or less blocks.
        String saldo = starter._vsql.ExecQuerySingleResult2("SELECT saldoLimite FROM credito_cliente WHERE cliente = ?", new String[] {String.valueOf(_cliente)});
        if (saldo != null && _val(_ba, saldo) <= 0) {
            anywheresoftware.b4a.keywords.Common.MsgboxAsync("Cliente sem limite de crédito disponível.", "Atenção", _ba);
            return false;
        }
        return true;
    }
}
