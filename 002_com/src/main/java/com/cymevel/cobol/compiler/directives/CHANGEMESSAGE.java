package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.CompilerMessageSeverity;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.HashMap;

/**
 * CHANGEMESSAGE directive handler.<br/>
 * Specify a severity level for specific messages.
 *
 */
public final class CHANGEMESSAGE extends BaseDirective
{
    public static final String NAME = "CHANGEMESSAGE" ;
    /**
     * Maps a message id to its overriding severity, and ids absent from it keep their normal
     * severity. The map is created by initialize, so initialize must run before setValues or
     * getMessageMap use it.
     */
    private HashMap<String,CompilerMessageSeverity> messageMap ;


    @Override
    protected void initialize()
    {
        messageMap = new HashMap<>() ;
    }

    @Override
    public void setValues()
            throws InvalidDirectiveException
    {
        String[] changedMessage ;

        if ( this.isNo() )
        {
            return ;
        }
        checkParameterCount( 1 ) ;
        // Splits on a comma followed by at least one space, so "A1, W, B2, R" gives four items,
        // forming the pairs (A1, W) and (B2, R). An odd count means an id without a severity and
        // is rejected below.
        changedMessage = this.getTokenValue( 0 ).split( ", +" ) ;
        if ( changedMessage.length % 2 != 0 )
        {
            throw Directives.invalidDirectiveException(
                    "Directive %s: You must specify an even number of parameters." ,
                    NAME ) ;
        }
        this.checkTokenValues( changedMessage[1] ,
                true ,
                new String[] {
                "S" ,
                "E" ,
                "W" ,
                "I" ,
                "N" ,
                "R" } ) ;

        CompilerMessageSeverity newSeverity = null ;
        // Steps by two, so ndx is always a message id and ndx + 1 is its severity letter. Later
        // pairs for the same id override earlier ones.
        for ( int ndx = 0 ; ndx < changedMessage.length ; ndx += 2 )
        {
            switch ( changedMessage[ndx + 1] )
            {
                case "S":
                {
                    newSeverity = CompilerMessageSeverity.C ;
                    break ;
                }
                case "E":
                {
                    newSeverity = CompilerMessageSeverity.E ;
                    break ;
                }
                case "W":
                {
                    newSeverity = CompilerMessageSeverity.W ;
                    break ;
                }
                case "I":
                {
                    newSeverity = CompilerMessageSeverity.I ;
                    break ;
                }
                case "N":
                {
                    newSeverity = CompilerMessageSeverity.N ;
                    break ;
                }
                // R is the last case, so leaving out break changes nothing, and the null sends the
                // pair to the remove branch.
                case "R":
                {
                    // Back to Default Severity
                    newSeverity = null ;
                }
            }
            if ( newSeverity != null )
            {
                // Use new severity
                messageMap.put( changedMessage[ndx] , newSeverity ) ;
            }
            else
            {
                // Remove any previous changes
                messageMap.remove( changedMessage[ndx] ) ;
            }
        }
    }

    @Override
    public boolean hasParameters()
    {
        return true ;
    }

    @Override
    public boolean isNoAllowed()
    {
        return true ;
    }

    @Override
    public Set getSet()
    {
        return Set.Any ;
    }

    public static void setDefault( Directives direxives )
            throws InvalidDirectiveException
    {
        direxives.setDefault( "NOCHANGE-MESSAGE" ) ;
    }

    public HashMap<String , CompilerMessageSeverity> getMessageMap()
    {
        return messageMap ;
    }

    public CHANGEMESSAGE( boolean negatedName )
    {
        super( negatedName , null , null ) ;
    }

    @Override
    public int getIndex()
    {
        return 38 ;
    }

    @Override
    public String getName()
    {
        return NAME ;
    }
}
