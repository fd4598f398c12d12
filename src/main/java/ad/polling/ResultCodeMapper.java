/*
 * Translates warning and error type numbers into report code strings. configVersion 1 selects the
 * V2 tables, and any other value selects the V1 tables. Every table first asks RoiTracker for the
 * act stage: at stage 1 most types share one or two codes, otherwise most types get their own
 * code. Types a table does not list return the string NONE.
 */
package ad.polling;

public class ResultCodeMapper {
    public static String mapWarningCode(int warnType, int configVersion) {
        // Only exactly 1 picks V2; 0, 2 or any other value falls back to V1.
        if (configVersion == 1) {
            return mapWarningCodeV2(warnType);
        }
        return mapWarningCodeV1(warnType);
    }

    public static String mapErrorCode(int errorType, int configVersion) {
        if (configVersion == 1) {
            return mapErrorCodeV2(errorType);
        }
        return mapErrorCodeV1(errorType);
    }

    public static String mapWarningCodeV1(int warnType) {
        // The stage is read on every call, so the same type can map to a different code once the
        // stage changes.
        if (RoiTracker.getInstance().getActStage() == 1) {
            // At stage 1, types 1 to 9, 11, 30 and 33 all give 20101, 42 gives 20102, 34 gives
            // 20103, and anything else gives NONE; type 5 fails the negated test and goes straight
            // to 20101.
            if (!(warnType == 1 || warnType == 2 || warnType == 3 || warnType == 4 || warnType == 5 || warnType == 6 || warnType == 7 || warnType == 8 || warnType == 9 || warnType == 11)) {
                if (warnType == 30) {
                    return "20101";
                }
                if (warnType == 42) {
                    return "20102";
                }
                if (warnType != 33) {
                    if (warnType == 34) {
                        return "20103";
                    }
                    return "NONE";
                }
            }
            return "20101";
        } else if (warnType == 1) {
            return "20003";
        } else {
            if (warnType == 2) {
                return "20009";
            }
            if (warnType == 3) {
                return "20007";
            }
            if (warnType == 4) {
                return "20004";
            }
            // Types 5 and 8 share one code in every table outside stage 1.
            if (warnType == 5 || warnType == 8) {
                return "20002";
            }
            if (warnType == 6) {
                return "20005";
            }
            if (warnType == 7) {
                return "20008";
            }
            if (warnType == 9) {
                return "20006";
            }
            if (warnType == 30) {
                return "20001";
            }
            if (warnType == 11) {
                return "20010";
            }
            if (warnType == 33) {
                return "20011";
            }
            if (warnType == 34) {
                return "20012";
            }
            // Type 42 ends at 20013; a type such as 10 passes every test and gets NONE.
            if (warnType != 42) {
                return "NONE";
            }
            return "20013";
        }
    }

    public static String mapErrorCodeV1(int errorType) {
        if (RoiTracker.getInstance().getActStage() == 1) {
            // At stage 1, types 1 to 9, 11 and 32 give 30012, 42 gives 30011, 30 and 31 give
            // 30013, and any other type gives NONE.
            if (!(errorType == 1 || errorType == 2 || errorType == 3 || errorType == 4 || errorType == 5 || errorType == 6 || errorType == 7 || errorType == 8 || errorType == 9 || errorType == 11)) {
                if (errorType == 42) {
                    return "30011";
                }
                if (errorType == 30 || errorType == 31) {
                    return "30013";
                }
                if (errorType != 32) {
                    return "NONE";
                }
            }
            return "30012";
        } else if (errorType == 1) {
            return "30003";
        } else {
            if (errorType == 2) {
                return "30009";
            }
            if (errorType == 3) {
                return "30007";
            }
            if (errorType == 4) {
                return "30004";
            }
            if (errorType == 5 || errorType == 8) {
                return "30002";
            }
            if (errorType == 6) {
                return "30005";
            }
            if (errorType == 7) {
                return "30008";
            }
            if (errorType == 9) {
                return "30006";
            }
            if (errorType == 30) {
                return "30001";
            }
            if (errorType == 11) {
                return "30010";
            }
            // Type 42 yields 30011 at every stage in this table.
            if (errorType == 42) {
                return "30011";
            }
            // Types 30 and 31 share 30013 at stage 1 but split into 30001 and 30100 here.
            if (errorType == 31) {
                return "30100";
            }
            if (errorType != 32) {
                return "NONE";
            }
            return "30101";
        }
    }

    public static String mapErrorCodeV2(int errorType) {
        if (RoiTracker.getInstance().getActStage() == 1) {
            // At stage 1, types 1 to 3, 5 to 10 and 42 give 300102, 40 and 41 give 300103, and the
            // rest, type 4 included, give NONE.
            if (errorType != 1 && errorType != 2 && errorType != 3 && errorType != 5 && errorType != 6 && errorType != 7 && errorType != 8 && errorType != 9 && errorType != 10) {
                if (errorType == 40 || errorType == 41) {
                    return "300103";
                }
                if (errorType != 42) {
                    return "NONE";
                }
            }
            return "300102";
        } else if (errorType == 1) {
            return "300003";
        } else {
            if (errorType == 2) {
                return "300009";
            }
            if (errorType == 3) {
                return "300007";
            }
            if (errorType == 5 || errorType == 8) {
                return "300002";
            }
            if (errorType == 6) {
                return "300005";
            }
            if (errorType == 7) {
                return "300008";
            }
            if (errorType == 9) {
                return "300006";
            }
            if (errorType == 10) {
                return "300010";
            }
            if (errorType == 40) {
                return "300011";
            }
            if (errorType == 41) {
                return "300012";
            }
            // Type 42 returns 30011, the same string the V1 error table gives for 42.
            if (errorType != 42) {
                return "NONE";
            }
            return "30011";
        }
    }

    public static String mapWarningCodeV2(int warnType) {
        if (RoiTracker.getInstance().getActStage() == 1) {
            // At stage 1, types 1 to 3, 5 to 10, 40 and 41 all give 200101; any other type, 4
            // included, gives NONE.
            if (!(warnType == 1 || warnType == 2 || warnType == 3 || warnType == 5 || warnType == 6 || warnType == 7 || warnType == 8 || warnType == 9 || warnType == 10 || warnType == 40)) {
                if (warnType != 41) {
                    return "NONE";
                }
            }
            return "200101";
        } else if (warnType == 1) {
            return "200003";
        } else {
            if (warnType == 2) {
                return "200009";
            }
            if (warnType == 3) {
                return "200007";
            }
            if (warnType == 5 || warnType == 8) {
                return "200002";
            }
            if (warnType == 6) {
                return "200005";
            }
            if (warnType == 7) {
                return "200008";
            }
            if (warnType == 9) {
                return "200006";
            }
            if (warnType == 10) {
                return "200010";
            }
            if (warnType == 40) {
                return "200011";
            }
            // Type 41 ends at 200012; type 4 is listed in neither V2 warning branch, so it is NONE
            // at every stage.
            if (warnType != 41) {
                return "NONE";
            }
            return "200012";
        }
    }
}
