// Kept out of the build: library internals that R8 merged into rampart.settings.RampartManager
// (kotlin-reflect type erasure and function-class name parsing, the ProfileInstaller result
// callback, a storage-manager constructor). Nothing in the app calls them and their types are
// not on the class path. Original lines, moved here unchanged from RampartManager.java.
// Original declaration: public final class RampartManager implements InstallResultListener, Preference.SummaryProvider, MenuPresenter.Callback {
import app.ui.EnumIndex;
import attributes.ErasureAttributes;
import builtins.BuiltInsResolver;
import descriptors.TypeParameter;
import erasure.UpperBoundEraser;
import errors.InitializationException;
import functions.FunctionFamily;
import functions.FunctionFamilyWithArity;
import installer.InstallResultListener;
import names.QualifiedName;
import storage.StorageDefaults;
import storage.StorageProvider;
import text.StringUtils;
import types.Projection;
import types.ProjectionImpl;
import types.Projections;
import types.UpperBoundType;
import variance.VarianceRules;
    public RampartManager(StorageProvider storageManager) {
        // Fails at once when storageManager is null, before the defaults are read.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        String defaultName = StorageDefaults.defaultName;
        new ConcurrentHashMap(3, 1.0f, 2);
    }

    /**
     * Chooses a projection from the attribute's mode, read as an enum ordinal. Modes 0 and 1 give
     * a kind-1 projection of the bottom type when the parameter's variance rules out "out".
     * Otherwise they give a kind-3 projection of the erased bound if its constructor takes
     * parameters, or a star projection if it takes none. Mode 2 always gives a kind-1 projection
     * of the erased bound, and any other mode throws.
     */
    public static Projection eraseTypeAttr(TypeParameter typeParameter, ErasureAttributes typeAttr, UpperBoundEraser typeParameterUpperBoundEraser, UpperBoundType erasedUpperBound) {
        Projection projection;
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        Intrinsics.checkNotNullParameter(typeParameterUpperBoundEraser, "typeParameterUpperBoundEraser");
        Intrinsics.checkNotNullParameter(erasedUpperBound, "erasedUpperBound");
        // An attribute not yet adjusted is switched to mode 1 first, so it always takes the
        // variance-checked path below.
        if (!typeAttr.adjusted) {
            typeAttr = typeAttr.withMode(1);
        }
        switch (EnumIndex.ordinalOf(typeAttr.mode)) {
            case 0:
            case 1:
                if (!VarianceRules.isOutAllowed(typeParameter.variance())) {
                    projection = new ProjectionImpl(1, BuiltInsResolver.of(typeParameter).bottomType());
                    break;
                } else {
                    Collection parameters = erasedUpperBound.getConstructor().getParameters();
                    Intrinsics.checkNotNullExpressionValue(parameters, "erasedUpperBound.constructor.parameters");
                    // A bound whose constructor takes no parameters falls back to a star
                    // projection of the type parameter itself.
                    projection = !parameters.isEmpty() ? new ProjectionImpl(3, erasedUpperBound) : Projections.starProjection(typeParameter, typeAttr);
                    break;
                }
            case 2:
                projection = new ProjectionImpl(1, erasedUpperBound);
                break;
            default:
                throw new InitializationException(0);
        }
        return projection;
    }

    /**
     * Returns a family and its arity when name is a known class-name prefix followed only by
     * decimal digits, and null otherwise. Families are tried in declaration order, and the first
     * whose package equals packageFqName and whose prefix starts name wins.
     */
    public static FunctionFamilyWithArity parseVersionedName(String name, QualifiedName packageFqName) {
        FunctionFamily kind;
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        FunctionFamily[] kinds = FunctionFamily.values();
        // i is used only later, as the index into the suffix's digits.
        int i = 0;
        int length = kinds.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                kind = null;
                break;
            }
            kind = kinds[i2];
            if (Intrinsics.areEqual(kind.packageName, packageFqName) && StringUtils.startsWith(name, kind.classNamePrefix)) {
                break;
            }
            i2++;
        }
        if (kind == null) {
            return null;
        }
        String suffix = name.substring(kind.classNamePrefix.length());
        Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
        // The suffix must consist of decimal digits only; it gives the arity.
        Integer arity = null;
        // An empty suffix leaves arity null, so a bare prefix gives null rather than arity 0.
        if (suffix.length() != 0) {
            int length2 = suffix.length();
            int value = 0;
            while (true) {
                if (i >= length2) {
                    arity = Integer.valueOf(value);
                    break;
                }
                int digit = suffix.charAt(i) - '0';
                // Any non-digit stops the loop with arity still null, so the whole name is
                // rejected.
                if (digit < 0 || digit >= 10) {
                    break;
                }
                // Example: for suffix "12", value goes 0*10+1 = 1, then 1*10+2 = 12, giving arity
                // 12. A very long digit run wraps around int without any check.
                value = (value * 10) + digit;
                i++;
            }
        }
        if (arity != null) {
            return new FunctionFamilyWithArity(kind, arity.intValue());
        }
        return null;
    }

    /**
     * Maps the installer's result code to its constant name and logs it under the tag
     * "ProfileInstaller". A code not listed here, such as 9, logs an empty message.
     */
    @Override
    public void onResult(int i, Object obj) {
        String string = "";
        if (i == 1) {
            string = "RESULT_INSTALL_SUCCESS";
        } else if (i == 2) {
            string = "RESULT_ALREADY_INSTALLED";
        } else if (i == 3) {
            string = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (i == 4) {
            string = "RESULT_NOT_WRITABLE";
        } else if (i == 5) {
            string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (i == 6) {
            string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (i == 7) {
            string = "RESULT_IO_EXCEPTION";
        } else if (i == 8) {
            string = "RESULT_PARSE_EXCEPTION";
        } else if (i == 10) {
            string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (i == 11) {
            string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so for those codes obj
        // must be a Throwable or null. Every other code is logged at debug level and obj is
        // ignored.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", string, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", string);
        }
    }

