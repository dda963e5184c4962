/*
 * Evaluates a script call that writes a message through an slf4j logger named by the first
 * argument, at a level from the fourth argument. It checks whether that level is enabled before it
 * builds the message. Whether or not anything is logged, it hands back the fifth argument, or a
 * null value when there is none. isEnabled and logMessage each map the private Level enum onto the
 * matching Logger methods, so a new level must be added to both switches.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A function that logs a message using slf4j.
 * It returns the "return" parameter and if a logging level is not given it defaults to debug.
 */
public class Slf4jLogFunction extends Function {

    public static final String FN_NAME = "slf4jLog";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    @Override
    public String[] getKeywords() {
        // The keyword order matches the positional indexes read in eval: logger 0, message 1, args
        // 2, level 3, return 4.
        return new String[] { "logger", "message", "args", "level", "return" };
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {
        check(args, 2, 5);

        Logger logger = LoggerFactory.getLogger(Type.STRING.castStorage(args[0], context));
        Level loggingLevel;
        if (args.length < 4) {
            loggingLevel = Level.DEBUG;
        }
        else {
            // The text is upper-cased before Level.valueOf, so "warn" resolves to WARN. A name
            // outside the five constants, such as "fatal", makes valueOf throw
            // IllegalArgumentException.
            loggingLevel = Level.valueOf(Type.STRING.castStorage(args[3], context).toUpperCase());
        }
        // When the level is disabled, the call returns before the username lookup, the message
        // cast and the argument array are done.
        if (!isEnabled(logger, loggingLevel)) {
            return args.length < 5 ? Type.NULL.nullValue() : args[4];
        }

        // The effective username is put in front of every message, so "hello {}" run by u1 is
        // logged as "context [u1] hello {}".
        String message = "context [" + context.getEffectiveUsername() + "] " + Type.STRING.castStorage(args[1], context);
        // A list argument is cast straight to Object[] and its elements fill the slf4j {}
        // placeholders in order. A scalar becomes a one-element array, and a missing third
        // argument gives an empty array.
        Object[] messageArguments = args.length < 3 ? new Object[] {} : args[2].getType().isListType() ? (Object[]) args[2].getValue() : new Object[] { args[2].getValue() };
        Value toReturn = args.length < 5 ? Type.NULL.nullValue() : args[4];
        logMessage(logger, loggingLevel, message, messageArguments);
        return toReturn;
    }

    private void logMessage(Logger logger, Level loggingLevel, String message, Object[] messageArguments) {
        switch (loggingLevel) {
            case TRACE:
                logger.trace(message, messageArguments);
                break;
            case DEBUG:
                logger.debug(message, messageArguments);
                break;
            case INFO:
                logger.info(message, messageArguments);
                break;
            case WARN:
                logger.warn(message, messageArguments);
                break;
            case ERROR:
                logger.error(message, messageArguments);
                break;
            // The five cases cover every Level constant, so this branch only matters if the enum
            // grows.
            default:
                break;
        }

    }

    private boolean isEnabled(Logger logger, Level loggingLevel) {
        switch (loggingLevel) {
            case TRACE:
                return logger.isTraceEnabled();
            case DEBUG:
                return logger.isDebugEnabled();
            case INFO:
                return logger.isInfoEnabled();
            case WARN:
                return logger.isWarnEnabled();
            case ERROR:
                return logger.isErrorEnabled();
            // An unknown level counts as disabled, so eval returns early and nothing is logged.
            default:
                return false;
        }
    }

    /**
     * The constant names must match the upper-cased level text passed by scripts.
     */
    private enum Level {
        TRACE, DEBUG, INFO, WARN, ERROR
    }

    @Override
    protected boolean supportsVariants() {

        return false;
    }

    @Override
    public boolean supportsReferences() {
        return false;
    }
}
