package com.torneno.tempo.util;

import com.torneno.common.monitoring.Stopwatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-thread stack of named contexts that logs begin and end lines, with elapsed milliseconds, at
 * INFO level. Each begin must be matched by an end on the same thread.
 */
public class FeatureContext {
	private final static Logger LOG = LoggerFactory.getLogger ("feature_context");

	/**
	 * Built before INDENT and ROOT are set. This works because a null parent makes the constructor
	 * read no other static field.
	 */
	private static final FeatureContext NO_FEATURE_CONTEXT = new FeatureContextNoAction ();
	private static final int INDENT_SPACES = 2;
  private static final int MAX_INDENT = 40;
  private static final String[] INDENT;
	private static final String SUBFEATURE_STRING = " -> ";
  private static final int SPACE_LENGTH = 1;
	private static final int SUBFEATURE_STRING_LENGTH = SUBFEATURE_STRING.length ();
	private static final String UNSPECIFIED_FEATURE_NAME = "Unspecified";
	private static final String UNSPECIFIED_FEATURE_ID = "";

	static {
	  // Precomputes indents for depths 0 to 39 so logging never builds them.
	  INDENT = new String[MAX_INDENT];
	  for (int i = 0; i < INDENT.length; i++) {
	    char[] indentArray = new char[i *INDENT_SPACES];
	    for (int j = 0; j < indentArray.length; j++) {
	      indentArray[j] = ' ';
	    }
      INDENT[i] = new String(indentArray);
	  }
	}

	/**
	 * Per-thread pointer to the current feature context.
	 */
	private static final ThreadLocal<FeatureContextPointer> features;
	static {
		features = new ThreadLocal<FeatureContextPointer> () {
            @Override
			protected FeatureContextPointer initialValue () {
				return new FeatureContextPointer ();
			}
		};
	}

	/**
	 * Each thread has its own feature stack.
	 *
	 */
	private static class FeatureContextPointer {
		/**
		 * ROOT is declared after this class and after the ThreadLocal block, but initialValue only
		 * runs on the first get, after class initialisation, so ROOT is non-null here.
		 */
		private FeatureContext featureContext = ROOT;

		public FeatureContextPointer () {
		}
		public void setFeatureContext (FeatureContext featureContext) {
			if (featureContext == null) {
				throw new NullPointerException ("Cannot set null feature context");
			}
			this.featureContext = featureContext;
			featureContext.start ();
		}

		public FeatureContext getFeatureContext () {
			return featureContext;
		}

		/**
		 * Finish the current feature context and return the new current one.
		 * @return the new feature context.
		 */
		public FeatureContext endContext () {
			FeatureContext parent = featureContext.parent;
			// Don't pop off the root feature
			if (parent != null) {
				featureContext.finish ();
				this.featureContext = parent;
			}
			return this.featureContext;
		}

		/**
		 * Begin a subfeature of the current feature context.
		 * @return the feature context.
		 */
		public FeatureContext beginContext (final CharSequence featureName, final CharSequence featureId) {
			return new FeatureContext (featureContext, featureName, featureId);
		}

		@Override
		public String toString () {
			return featureContext.toString ();
		}
	}

	// The root of the feature stack.
	private static final FeatureContext ROOT = new FeatureContext (null, UNSPECIFIED_FEATURE_NAME, UNSPECIFIED_FEATURE_ID);

	private final Stopwatch stopwatch = new Stopwatch ();
	private final FeatureContext parent;
	private final CharSequence featureName;
	private final CharSequence featureId;
	private String string;
	private final int stringLength;
  private final int depth;

	protected FeatureContext (final FeatureContext parent, final CharSequence featureName, final CharSequence featureId) {
		this.parent = parent;
		this.featureName = featureName;
		this.featureId = featureId;
		// calculate the length of the string in advance to size the builder in toString
		if (parent == null ) {
			stringLength = 0;
			string = "";
      depth = 0;
		} else {
			// featureName must not be null here; the NullPointerException is not caught.
			if (featureId != null) {
				// Only a capacity hint. A child "Svc"/"run" of ROOT gets 0+4+3+1+3 = 11, though
				// its text "Svc run" is 7 long, because ROOT adds no arrow.
				stringLength = parent.stringLength + SUBFEATURE_STRING_LENGTH + featureName.length () + SPACE_LENGTH + featureId.length ();
			} else {
				stringLength = parent.stringLength + SUBFEATURE_STRING_LENGTH + featureName.length ();
			}
      depth = parent.depth +1;
		}
	}

	/**
	 * Begin a feature context.
	 */
	public static FeatureContext beginContext (final CharSequence featureName, final CharSequence featureId) {
		// Begin and end test the level separately, so the per-thread stack stays balanced only if
		// INFO stays enabled between a begin and its end. When INFO is off, the shared no-op
		// context is returned and the stack is untouched.
		if (!isLogEnabled ()) {
			return NO_FEATURE_CONTEXT;
		}
		FeatureContextPointer fcp = getCurrentFeatureContextPointer ();
		FeatureContext fc = fcp.beginContext (featureName, featureId);
		fcp.setFeatureContext (fc);
		return fc;
	}

	/**
	 * Begin a feature context and display detailed information
	 * if the logger is debug enabled.
	 */
	public static FeatureContext beginContext (final CharSequence featureName, final CharSequence featureId,
			final Object details) {
		if (!isLogEnabled ()) {
			return NO_FEATURE_CONTEXT;
		}
		CharSequence id = featureId;
		if (details != null) {
		    if (LOG.isDebugEnabled ()) {
		        // Details are added to the id only at debug level. A null featureId then shows as
		        // "null (...)".
		        id = featureId + " (" + details.toString () + ")";
		    }
		}
		FeatureContextPointer fcp = getCurrentFeatureContextPointer ();
		FeatureContext fc = fcp.beginContext (featureName, id);
		fcp.setFeatureContext (fc);
		return fc;
	}

	/**
	 * Begin a feature context of the given class and method..
	 */
	@SuppressWarnings("rawtypes")
	public static FeatureContext beginMethod (final Class klass, final CharSequence method) {
		if (!isLogEnabled ()) {
			return NO_FEATURE_CONTEXT;
		}
		return beginContext (klass.getName(), method);
	}

	/**
	 * Begin a feature context of the given class and method..
	 */
	@SuppressWarnings("rawtypes")
	public static FeatureContext beginMethod (final Class klass, final CharSequence method, final Object details) {
		if (!isLogEnabled ()) {
			return NO_FEATURE_CONTEXT;
		}
		return beginContext (klass.getName(), method, details);
	}

	/**
	 * End a feature context.
	 */
	public static void endContext () {
		if (!isLogEnabled ()) {
			return;
		}
		getCurrentFeatureContextPointer ().endContext ();
	}

	/**
	 * Alias for endContext
	 */
	public static void endMethod () {
		endContext ();
	}

	/**
	 * Return the current feature context pointer (a wrapper around a feature context).
	 * @return the feature context pointer wrapper.
	 */
	public static FeatureContextPointer getCurrentFeatureContextPointer () {
		// The ThreadLocal always returns the pointer value stored for the current thread.
		return features.get ();
	}

	/**
	 * Get the current actual FeatureContext.
	 * @return The current feature context.
	 */
	public static FeatureContext getCurrentFeatureContext () {
		return getCurrentFeatureContextPointer ().getFeatureContext ();
	}

	/**
	 * Return the current feature string. The String is calculated once and cached.
	 */
	@Override
	public String toString () {
		// ROOT starts with string set to "", so it prints as empty.
		if (string != null) {
			return string;
		}
		try {
			final StringBuilder sb = new StringBuilder (stringLength);
			appendString (sb);
			return string = sb.toString ();
		} catch (Exception e) { /* Don't let the logging break anything. */
			return "";
		}
	}

	/**
	 * Returns false only for ROOT, so no arrow precedes the first segment, e.g. "Svc run -> Db".
	 */
	private final boolean appendString (final StringBuilder sb) {
		if (parent == null) {
			return false;
		}
		if (parent.appendString (sb)) {
			sb.append (SUBFEATURE_STRING);
		}
		sb.append (featureName);
		if (featureId != null) {
			sb.append (' ').append (featureId);
		}
		return true;
	}

	public int getDepth () {
	  return depth;
	}

  private String indent(int depth) {
    if (depth < 0) {
      return "";
    }
    else if (depth < MAX_INDENT) {
      // INDENT[i] holds i*2 spaces. Depth 3 gives 6 spaces, and any depth of 40 or more is capped
      // at 78.
      return INDENT[depth];
    }
    else {
      // Maxed out - prevent huge indentation
      return INDENT[MAX_INDENT - 1];
    }
  }

	private String endOfLog() {
    return " [Thread " + Thread.currentThread().getId() + "]";
	}

	// Log the starting of a feature context.
	private void start () {
	  try {
	    if (isLogEnabled ()) {
	      log (indent(depth) + "begin " + toString () + endOfLog());
	    }
	  } catch (Exception e) { /* Don't let the logging break anything. */
		}
	}

	// Log the end of a feature context, and the current value of the stopwatch.
	private void finish () {
	  try {
	    if (isLogEnabled ()) {
	      long duration = stopwatch.measureMillis ();
	      log (indent(depth) + "end " + toString () + ":" + duration + "ms" + endOfLog());
	    }
	  } catch (Exception e) { /* Don't let the logging break anything. */
	  }
	}

	public void logMessage (final String msg) {
	  try {
	    if (isLogEnabled ()) {
	      // The elapsed time comes from the stopwatch of the thread's current context, while the
	      // indent comes from this context's depth.
	      long duration = getCurrentFeatureContext ().stopwatch.measureMillis ();
	      log (indent(depth) + "| " + msg + ":cumulative " + duration + "ms" + endOfLog());
	    }
	  } catch (Exception e) { /* Don't let the logging break anything. */
	  }
	}

	public void logMethod (final String className, final String methodName, final String msg) {
    try {
      if (isLogEnabled()) {
        log (indent(depth) + "|+" + className + "." + methodName + ":" + msg + endOfLog());
      }
    } catch (Exception e) { /* Don't let the logging break anything. */
    }
  }

	/**
	 * INFO gates every begin, end and log line; debug level only adds details to ids.
	 */
	public static final boolean isLogEnabled () {
		return LOG.isInfoEnabled ();
	}
	
	protected void log (String msg) {
	  LOG.info (msg);
	}

	private static class FeatureContextNoAction extends FeatureContext {

		protected FeatureContextNoAction () {
			// A null parent gives depth 0. beginContext returns this instance without making it
			// current, so start and finish never run for it.
			super (null, "NONE", "NONE");
		}

		@Override
		public String toString () {
			return "(FeatureContext Logging Not Enabled)";
		}

		@Override
		public int getDepth () {
			return 0;
		}

		@Override
		protected void log (String msg) {
		  // do nothing
		}

    @Override
	  public void logMessage (final String msg) {
      // do nothing
    }
    
    @Override 
    public void logMethod (final String className, final String methodName, final String msg) {
      // do nothing
    }
    

	}

}
