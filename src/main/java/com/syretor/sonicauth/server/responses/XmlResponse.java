package com.syretor.sonicauth.server.responses;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class XmlResponse extends StringResponse {
    XmlTag root = null;

    public XmlResponse(String entity, String rootTagName) throws IOException, XmlPullParserException {
        super(entity);
        root = XmlToXmlTagParser.parse(entity, rootTagName);

    }

    public XmlResponse(String entity) throws IOException, XmlPullParserException {
        this(entity, "response");
    }

    public XmlTag getTag(String name) {
        if (root == null) return null;
        return root.getTag(name);
    }

    public Collection<XmlTag> getTags(String name) {
        if (root == null) return null;
        return root.getTags(name);
    }

    /**
     * Get the text of the tag with the specified name.
     *
     * @param name Name of the tag.
     * @return Text of the tag, or null if it was not found.
     */
    public String getTagText(String name) {
        if (containsName(name)) {
            return getTag(name).getText();
        } else {
            return null;
        }
    }

    public Set<String> getKeySet() {
        if (root == null) return null;
        return root.getKeySet();
    }

    public boolean containsName(String name) {
        if (root == null) return false;
        return root.containsName(name);
    }

}
