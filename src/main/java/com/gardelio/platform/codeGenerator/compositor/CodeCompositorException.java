/*
 * Exception for code assembly failures, built on the platform's BusinessException. The
 * constructors that take a plain message or a cause add the prefix "代码组装异常：" to the text. The
 * message-key forms pass their class, number and parameters straight to the superclass.
 */
package com.gardelio.platform.codeGenerator.compositor;

import com.gardelio.platform.dpframework.core.BusinessException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * @ClassName: CodeCompositorException
 * @Description:代码组装异常
 */
public class CodeCompositorException extends BusinessException
{
  public Log log = LogFactory.getLog(this.getClass());

  public CodeCompositorException(String msg, Throwable cause)
  {
    // The prefix is joined directly to the message, so "x" becomes "代码组装异常：x", and the cause is
    // kept for chaining.
    super("代码组装异常：" + msg, cause);
  }

  public CodeCompositorException(String msg)
  {
    super("代码组装异常：" + msg);
  }

  public CodeCompositorException(Throwable cause)
  {
    // With only a cause, the message is the prefix followed by the cause's string form.
    super("代码组装异常：" + cause, cause);
  }

  /**
   * @param cause
   * @param msgClass
   * @param messageNo
   * @param messageParameters
   */
  public CodeCompositorException(Throwable cause, String msgClass,
                                 String messageNo,
                                 Object... messageParameters)
  {
    // The message-key constructors add no prefix; resolving the key and its parameters is left to
    // BusinessException.
    super(cause, msgClass, messageNo, messageParameters);
  }

  /**
   * @param msgClass
   * @param messageNo
   * @param messageParameters
   */
  public CodeCompositorException(String msgClass, String messageNo,
                                 List<String> messageParameters)
  {
    super(msgClass, messageNo, messageParameters);
  }

  /**
   * @param msgClass
   * @param messageNo
   * @param messageParameters
   */
  public CodeCompositorException(String msgClass, String messageNo,
                                 Object... messageParameters)
  {
    super(msgClass, messageNo, messageParameters);
  }

}
