package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

/**
 * Represent the abstract syntax tree node for the recording-mode clause.
 */
public class AstRecordingMode extends AstNode {
  private FileDeclaration.RecordingMode recordingMode;

  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree   The token this node is created from.
   */
  public AstRecordingMode(Collector tokens, Token tree) {
    super(tokens, tree);
  }

  public FileDeclaration.RecordingMode getRecordingMode() {
    return recordingMode;
  }

  public void setRecordingMode(FileDeclaration.RecordingMode recordingMode) {
    this.recordingMode = recordingMode;
  }

  /**
   * Maps the clause's token kind to a recording mode. Two token kinds each yield F, and two each
   * yield V.
   */
  public void validate() {
    super.validate();
    // An unlisted kind leaves the mode unset, so getRecordingMode can return null.
    switch (getToken().kind) {
      case 339:
        setRecordingMode(FileDeclaration.RecordingMode.F);
        break;
      case 837:
        setRecordingMode(FileDeclaration.RecordingMode.V);
        break;
      case 804:
        setRecordingMode(FileDeclaration.RecordingMode.U);
        break;
      case 666:
        setRecordingMode(FileDeclaration.RecordingMode.S);
        break;
      case 354:
        setRecordingMode(FileDeclaration.RecordingMode.F);
        break;
      case 846:
        setRecordingMode(FileDeclaration.RecordingMode.V);
        break;
    }
  }

  /**
   * Determine whether or not this node has a single instance.
   *
   * @return Always true, this node is unique.
   */
  public boolean isUniqueNode() {
    return true;
  }
}
