/*
 * Message codes numbered consecutively from 1000 to 1009, each distinct, so any one can serve as a
 * case label when dispatching.
 */
package com.zenletia.galtabex.common.constant;

public interface RunnerMsgs {
    int RNER_CODE_STARTING = 1000;
    int RNER_HANDLER = 1001;
    int RNER_INSERT_LESSON_CACHE_LIST = 1002;
    int RNER_GET_LESSON_CACHE_EXTRA_STATUS = 1003;
    int RNER_LIST_COURSE_CACHE = 1004;
    int RNER_LIST_LESSON_CACHE = 1005;
    int RNER_DELETE_DOWNLOAD_LESSON_LIST = 1006;
    int RNER_CHECK_OFFLINE_FILE = 1007;
    int RNER_FIRST_LAUNCHER = 1008;
    int RNER_FORCE_UNZIP_PLAYER = 1009;

}
