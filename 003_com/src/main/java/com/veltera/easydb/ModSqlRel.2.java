package com.veltera.easydb;

// Builds the generated source fragments that limit the number of rows returned by a fetch,
// depending on the database options set on the EdbiIs instance.
public class ModSqlRel extends SqlGenerator implements EdbiIsCommon{
    
    public EdbiIs edbi;
    
    private final String eol  = OptionList.eol;
    private       String st6  = "      ";
    
    public String limitCode() {
        StringBuffer sb = new StringBuffer();
        if (  edbi.getOption("-dmld")   != null ||
                edbi.getOption("-dmlu")   != null ||
                edbi.getOption("-dpld")   != null ||
                edbi.getOption("-dplu")   != null ) {
            String name = "postgres";
            // MySQL options take precedence: when both families are set, the name is still
            // "mysql".
            if (  edbi.getOption("-dmld")   != null ||
                    edbi.getOption("-dmlu")   != null ) {
                name = "mysql";
            }
            // The environment name depends on the option family: "easydb.mysql_row_limit" when
            // -dmld or -dmlu is set, otherwise "easydb.postgres_row_limit"; if the variable cannot
            // be accepted, the limit falls back to 100.
            sb.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT "+eol);
            sb.append(st6 + "                               \"easydb."+name+"_row_limit\""+eol);
            sb.append(st6 + "                           ON EXCEPTION"+eol);
            sb.append(st6 + "                              MOVE 100 TO ROW-LIMIT"+eol);
            sb.append(st6 + "                        END-ACCEPT"+eol);
            if (  edbi.getOption("-dmld")   != null ||
                    edbi.getOption("-dmlu")   != null ) {
                // a row limit of 1 is raised to 2 for "G" and "L" fetches
                sb.append(st6 + "                        IF ROW-LIMIT = 1 AND"+eol);
                sb.append(st6 + "                           (EDBI-FETC = \"G\" OR \"L\")"+eol);
                sb.append(st6 + "                           ADD 1 TO ROW-LIMIT"+eol);
                sb.append(st6 + "                        END-IF"+eol);
            }
            // This step checks -dsld/-dslu, which do not enter the outer condition, so ROW-LIMIT-Z
            // is only filled when one of the MySQL or Postgres options is also set.
            if (  edbi.getOption("-dsld")   != null ||
                    edbi.getOption("-dslu")   != null ) {
                sb.append(st6 + "                        MOVE ROW-LIMIT  TO ROW-LIMIT-Z"+eol);
            }
            // The key fields are reset to 0 after the limit is set, so every fetch starts from the
            // lowest key unless limitCodeII overwrites them.
            sb.append(st6 + "                        MOVE 0  TO ROW-ACT-ROW"+eol);
            sb.append(st6 + "*>                      MOVE 0  TO I-{oid-name}"+eol);
            // The line above is a COBOL comment that keeps the template form; this line carries
            // the actual name from EdbiIs.oidName.
            sb.append(st6 + "                        MOVE 0  TO I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                      MOVE 0  TO O-{oid-name}"+eol);
            sb.append(st6 + "                        MOVE 0  TO O-"+EdbiIs.oidName+eol);
        } 
        return sb.toString();
    }
    
    /**
     * For "L" or "l" fetches, this moves the 18-digit all-nines value into the key fields, so the
     * start point is the highest key rather than 0.
     */
    public String limitCodeII() {
        StringBuffer sb = new StringBuffer();
        if (  edbi.getOption("-dmld")   != null ||
                edbi.getOption("-dmlu")   != null ) {
            sb.append(st6 + "                        IF EDBI-FETC = \"L\" or \"l\""+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              O-{oid-name}"+eol);
            sb.append(st6 + "                                O-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        END-IF"+eol);
        }
        if (  edbi.getOption("-dpld")   != null ||
                edbi.getOption("-dplu")   != null ) {
            // Unlike the MySQL branch, the Postgres branch also sets U- and I- to 0 for any other
            // fetch code.
            sb.append(st6 + "                        IF EDBI-FETC = \"L\" or \"l\""+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              U-{oid-name}"+eol);
            sb.append(st6 + "                                U-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        ELSE"+eol);
            sb.append(st6 + "                           MOVE                  0  TO "+eol);
            sb.append(st6 + "*>                              U-{oid-name}"+eol);
            sb.append(st6 + "                                U-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        END-IF"+eol);
        }
        return sb.toString();
    }

}
