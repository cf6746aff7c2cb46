/*
 * Carries one node of a tree: id and parent links, label, code and value, sibling order, audit
 * fields, version and deletion markers, a generic payload and UI flags. Every setter returns the
 * same node, so calls can be chained. children holds nested nodes with the same payload type and
 * so forms the tree. The class does no linking itself, so callers must keep pid, children,
 * hasParent and hasChildren consistent. Because it is Serializable, the payload and any map or
 * list contents must also be serializable for a node to serialize.
 */
package me.kiwi.core;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 树链表
 */
public class TreeNode<T> implements Serializable {
    /**
     * Explicit serialization version, so compatible field changes can still read streams written
     * earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * pk
     */
    private Long id;
    /**
     * 树链 id
     */
    private Long oid;
    /**
     * 上一级
     */
    private Long pid;
    /**
     * 树链层级
     */
    private Integer level;
    /**
     * 树链属性层级大小
     */
    private Integer tier;
    /**
     * 标签 名称
     */
    private String label;
    /**
     *  唯一识别码
     */
    private String code;
    /**
     * 值
     */
    private String val;
    /**
     * 同级排序
     */
    private Integer sort;

    /**
     * Creation and last-operation timestamps, stored as the given mutable Date objects.
     */
    private Date dateCrt;

    private Date dateOpt;

    /**
     * Ids of the creator and of the last operator, paired with the two dates above.
     */
    private Long idCrt;

    private Long idOpt;

    /**
     * 乐观锁
     */
    private Integer version;

    /**
     * 删除标记
     */
    private Integer deleted;

    /**
     * 有效
     */
    private Character valid;

    /**
     * Payload of the type parameter. Every node in children carries a payload of the same type.
     */
    private T data;

    /**
     * Selection flag, false until it is set.
     */
    private boolean checked = false;

    /**
     * Both flags start false and are never derived from pid or children, so callers must set them
     * when linking nodes.
     */
    private boolean hasParent = false;

    private boolean hasChildren = false;

    /**
     * Free-form map with no fixed keys. It stays null unless set, and the same holds for state.
     */
    private Map<String, Object> attributes;

    private Map<String, Object> state;

    /**
     * Child nodes, null rather than empty until set. The getter returns this stored list itself,
     * so changes made through it change this node.
     */
    private List<TreeNode<T>> children;

    public Long getId() {
        return id;
    }

    public Long getOid() {
        return oid;
    }

    public Long getPid() {
        return pid;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getTier() {
        return tier;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getVal() {
        return val;
    }

    public Integer getSort() {
        return sort;
    }

    public Date getDateCrt() {
        return dateCrt;
    }

    public Date getDateOpt() {
        return dateOpt;
    }

    public Long getIdCrt() {
        return idCrt;
    }

    public Long getIdOpt() {
        return idOpt;
    }

    public Integer getVersion() {
        return version;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Character getValid() {
        return valid;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * With the is-prefix getters, bean tools read these properties as hasParent and hasChildren.
     */
    public boolean isHasParent() {
        return hasParent;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Map<String, Object> getState() {
        return state;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    /**
     * A whole node can be built in one chain, for example new
     * TreeNode<X>().setId(1L).setPid(0L).setLabel("root").
     */
    public TreeNode<T> setId(Long id) {
        this.id = id;
        return this;
    }

    public TreeNode<T> setOid(Long oid) {
        this.oid = oid;
        return this;
    }

    public TreeNode<T> setPid(Long pid) {
        this.pid = pid;
        return this;
    }

    public TreeNode<T> setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public TreeNode<T> setTier(Integer tier) {
        this.tier = tier;
        return this;
    }

    public TreeNode<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public TreeNode<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public TreeNode<T> setVal(String val) {
        this.val = val;
        return this;
    }

    public TreeNode<T> setSort(Integer sort) {
        this.sort = sort;
        return this;
    }

    public TreeNode<T> setDateCrt(Date dateCrt) {
        this.dateCrt = dateCrt;
        return this;
    }

    public TreeNode<T> setDateOpt(Date dateOpt) {
        this.dateOpt = dateOpt;
        return this;
    }

    public TreeNode<T> setIdCrt(Long idCrt) {
        this.idCrt = idCrt;
        return this;
    }

    public TreeNode<T> setIdOpt(Long idOpt) {
        this.idOpt = idOpt;
        return this;
    }

    public TreeNode<T> setVersion(Integer version) {
        this.version = version;
        return this;
    }

    public TreeNode<T> setDeleted(Integer deleted) {
        this.deleted = deleted;
        return this;
    }

    public TreeNode<T> setValid(Character valid) {
        this.valid = valid;
        return this;
    }

    public TreeNode<T> setData(T data) {
        this.data = data;
        return this;
    }

    public TreeNode<T> setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public TreeNode<T> setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
        return this;
    }

    public TreeNode<T> setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
        return this;
    }

    public TreeNode<T> setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    public TreeNode<T> setState(Map<String, Object> state) {
        this.state = state;
        return this;
    }

    /**
     * Stores the given list as it is, so later changes to that list appear in this node.
     */
    public TreeNode<T> setChildren(List<TreeNode<T>> children) {
        this.children = children;
        return this;
    }
}
