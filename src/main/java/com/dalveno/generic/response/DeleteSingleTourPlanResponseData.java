package com.dalveno.generic.response;

/**
 * The answer to a deleted tour plan; its callers read nothing from it.
 */
public class DeleteSingleTourPlanResponseData {
}
