/*
 * Callback through which each finished request hands back its DataResponse.
 */
package com.pelvono.requestexecutor;

import com.pelvono.requestexecutor.models.DataResponse;

interface IResultCallback {
    void response(DataResponse result);
}
