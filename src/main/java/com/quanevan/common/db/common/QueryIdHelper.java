package com.quanevan.common.db.common;

/**
 * The row-id lookup under the name some tables use; see DbQuery.
 */
public class QueryIdHelper extends DbQuery {
}
