package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PREPROCESS extends BaseDirective {
    
    /**
     * Matches the literal word ENDP as a whole word in any letter case. Because of the word
     * boundaries, it does not match inside a longer identifier such as XENDPY.
     */
    private static final Pattern endpPattern = Pattern.compile("\\bENDP\\b", Pattern.CASE_INSENSITIVE);

    public static final String NAME = "PREPROCESS";

    private String preprocessor;
    private String parameters;
    
    /**
     * Splits the directive argument into at most two tokens: a leading quoted or parenthesized
     * value, then any text up to the ENDP marker. Whatever this method returns is the text left
     * over for further parsing.
     */
    @Override
    protected String parseTokensImpl(String directive) {
        if (directive.length() == 0)
            return "";

        // An argument that starts with neither a quote nor a parenthesis adds no tokens and is
        // handed back whole.
        if (!directive.startsWith("\"") && !directive.startsWith("("))
            return directive;
        
        Matcher m = null;
        
        if (directive.startsWith("\""))
            m = quotedStringPattern.matcher(directive);
        else if (directive.startsWith("("))
            m = balancedValuePattern.matcher(directive);

        // If the opening value is not well formed, nothing is consumed and the full text is
        // returned.
        if (!m.find())
            return directive;
        
        tokens.add(directive.substring(m.start(), m.end()));
        
        directive = directive.substring(m.end()).trim();
        if (directive.length() == 0)
            return "";
        
        // The second token is taken only when ENDP is present. Without it, the trailing text is
        // returned unconsumed rather than stored as parameters. For example, "(cmd) p1 p2 ENDP
        // rest" yields the tokens "(cmd)" and "p1 p2", and leaves "rest".
        Matcher m2 = endpPattern.matcher(directive);
        if (m2.find()) {
            // The text between the first value and ENDP is trimmed and stored even when it is
            // empty. For example, "(cmd) ENDP" yields an empty second token.
            tokens.add(directive.substring(0, m2.start()).trim());
            directive = directive.substring(m2.end()).trim();
        }
        
        return directive;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            preprocessor = null;
            parameters = null;
            return;
        }
        
        // The positive form needs at least one token. The NO form returned earlier, so it never
        // needs one.
        if (getTokenCount() == 0)
            throw Directives.invalidDirectiveException("Directive %s: You must specify a preprocessor.", NAME);
        
        // Allows at most two values: the preprocessor and its optional parameter string.
        checkMaxParams(2);

        preprocessor = getTokenValue(0);
        // With a single token, parameters stays null, the same value the NO form leaves.
        parameters = (getTokenCount() < 2) ? null : tokens.get(1);
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public BaseDirective.Set getSet() {
        return BaseDirective.Set.Init;
    }

    /**
     * The default is the NO form, so no preprocessor is set until one is given.
     */
    public static void setDefault(Directives d) throws InvalidDirectiveException {
        d.setDefault("NOPREPROCESS");
    }
    
    public String getPreprocessor() {
        return preprocessor;
    }

    public String getParameters() {
        return parameters;
    }
    
    public PREPROCESS(boolean isNo) {
        super(isNo, null, null);
    }
    
    @Override
    public int getIndex() {
        // A fixed slot number for this directive. It presumably has to stay unique among the
        // directives, since it is what getIndex reports for this class.
        return 238;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
