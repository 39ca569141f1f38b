// Stands for the server's recipient registry and workspaces: the directory the stand-in holds as data
// (directory.txt beside this class: a workspace, departments, persons with their messenger ids).
package com.app.core.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Directory {
    private static List<Rec> workspaces, departments, persons;

    private Directory() {
    }

    private static synchronized void load() {
        if (persons != null) return;
        workspaces = new ArrayList<>();
        departments = new ArrayList<>();
        persons = new ArrayList<>();
        for (String[] v : Core.dataRows("directory.txt")) {
            switch (v[0]) {
                case "workspace":
                    workspaces.add(new Rec("Workspace", "id", v[1], "name", v[2]));
                    break;
                case "department":
                    departments.add(new Rec("Department", "id", v[1], "name", v[2], "workspace_id", v[3]));
                    break;
                default:
                    Rec dep = department(v[7]);
                    List<Object> users = new ArrayList<>(), participations = new ArrayList<>();
                    users.add(new Rec("PersonUser", "ether_id", v[9], "device_type", v[10]));
                    participations.add(new Rec("PersonParticipation", "position", v[8], "department", dep.s("name")));
                    persons.add(new Rec("Person", "id", v[1], "last_name", v[2], "name", v[3], "patronymic", v[4],
                            "email", v[5], "phone", v[6], "users", users, "participations", participations,
                            "department_id", v[7], "workspace_id", dep.s("workspace_id")));
            }
        }
    }

    private static Rec department(String id) {
        for (Rec d : departments) if (d.s("id").equals(id)) return d;
        throw new IllegalStateException("directory.txt: no department " + id);
    }

    private static List<Object> persons(Rec arg, Predicate<Rec> p) {
        load();
        Collection<Object> deps = arg.list("department_uuids"), ws = arg.list("workspace_ids");
        List<Object> out = new ArrayList<>();
        for (Rec r : persons) {
            if (!deps.isEmpty() && !deps.contains(r.s("department_id"))) continue;
            if (!ws.isEmpty() && !ws.contains(r.s("workspace_id"))) continue;
            if (p.test(r)) out.add(r);
        }
        return out;
    }

    private static String name(Rec r) {
        return (r.s("last_name") + " " + r.s("name") + " " + r.s("patronymic")).toLowerCase(Locale.ROOT);
    }

    /** get_persons: a page of the given ids or everyone in the departments and workspaces, from uuid_from on. */
    static Fut page(Rec arg) {
        Collection<Object> ids = arg.list("ids");
        List<Object> all = persons(arg, r -> ids.isEmpty() || ids.contains(r.s("id")));
        String from = arg.s("uuid_from");
        int start = 0;
        for (int i = 0; from != null && i < all.size(); i++) if (from.equals(((Rec) all.get(i)).s("id"))) start = i;
        int limit = arg.i("limit");
        int end = limit > 0 ? Math.min(all.size(), start + limit) : all.size();
        return Fut.done(new Rec("PersonsPage", "persons", new ArrayList<>(all.subList(start, end)),
                "next", end < all.size() ? ((Rec) all.get(end)).s("id") : null));
    }

    /** get_persons_by_ether_id: the persons with one of these messenger ids. */
    static Fut byEtherIds(Rec arg) {
        Collection<Object> ids = arg.list("ether_ids");
        return Fut.done(persons(new Rec("GetPersonsRequestArg"),
                r -> r.<Rec>list("users").stream().anyMatch(u -> ids.contains(u.s("ether_id")))));
    }

    /** search_persons: the persons whose name or e-mail holds the text, at most limit of them. */
    static Fut search(Rec arg) {
        String t = arg.s("text") == null ? "" : arg.s("text").toLowerCase(Locale.ROOT);
        List<Object> found = persons(arg, r -> name(r).contains(t) || r.s("email").toLowerCase(Locale.ROOT).contains(t));
        int limit = arg.i("limit");
        return Fut.done(limit > 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found);
    }

    /** search_departments: the departments whose name holds the text. */
    static Fut departments(Rec arg) {
        load();
        String t = arg.s("text") == null ? "" : arg.s("text").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Rec d : departments) if (d.s("name").toLowerCase(Locale.ROOT).contains(t)) out.add(d);
        return Fut.done(out);
    }

    static Fut workspaces() {
        load();
        return Fut.done(new ArrayList<>(workspaces));
    }
}
