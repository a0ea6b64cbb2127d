package com.syretor.sonicauth.server.responses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An XML element: its name, attributes, text and child tags in document order.
 */
public class XmlTag {

    private final String name;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final List<XmlTag> tags = new ArrayList<XmlTag>();
    private String text;

    public XmlTag(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void addTag(XmlTag tag) {
        tags.add(tag);
    }

    /**
     * The first tag with the name at any depth below this one, or null.
     */
    public XmlTag getTag(String name) {
        Collection<XmlTag> found = getTags(name);
        return found == null ? null : found.iterator().next();
    }

    /**
     * All tags with the name at any depth below this one, in document order, or null if none.
     */
    public Collection<XmlTag> getTags(String name) {
        List<XmlTag> found = new ArrayList<XmlTag>();
        collectTags(name, found);
        return found.isEmpty() ? null : found;
    }

    private void collectTags(String name, List<XmlTag> found) {
        for (XmlTag tag : tags) {
            if (tag.name.equals(name))
                found.add(tag);
            tag.collectTags(name, found);
        }
    }

    /**
     * Names of the direct child tags.
     */
    public Set<String> getKeySet() {
        Set<String> names = new LinkedHashSet<String>();
        for (XmlTag tag : tags)
            names.add(tag.name);
        return names;
    }

    public boolean containsName(String name) {
        return getTag(name) != null;
    }
}
