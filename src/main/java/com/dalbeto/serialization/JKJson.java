/*
 * Keeps one parsed JSONObject, replaced on each LoadString, and reads top-level values from it as
 * text. Before any load, or after a failed one, every lookup returns an empty string.
 */
package com.dalbeto.serialization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取Json对象的节点
 */
public class JKJson
{
	private JSONObject joRoot = new JSONObject();

	/**
	 * 载入Json文本,无法解析时为空对象并返回false
	 */
	public boolean LoadString(String tJson)
	{
		try
		{
			joRoot = new JSONObject(tJson);
			return true;
		}
		catch (JSONException | NullPointerException e)
		{
			joRoot = new JSONObject();
			return false;
		}
	}

	/**
	 * 节点的文本,对象或数组返回其Json文本,不存在时返回""
	 */
	public String GetNodeText(String tName)
	{
		// isNull is true both for a missing name and for an explicit JSON null, so both give an
		// empty string instead of the text "null".
		return joRoot.isNull(tName) ? "" : joRoot.optString(tName);
	}
}
